/*
 * Adapter for the items inside an opened hall folder. Its holders show the lock overlay, the icon
 * and the name. A tap on a locked item shows a toast and logs a data event. A tap on an unlocked
 * item clears its red tip, runs the module's action through AppUtil and moves a multi-icon item to
 * its next icon. When the unlock animation finishes, the opened key is passed to the adapter's
 * reportOpened.
 */
package com.dalsalia.protostar.hall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.AppDataLogCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.protostar.util.click.ClickInspector;

public class HallFolderItemAdapter extends BaseHallItemAdapter<HallFolderItemAdapter.MyViewHolder> {
    public HallFolderItemAdapter(int moduleId, Context context) {
        super(moduleId, context);
    }

    @Override
    protected boolean hadRedDot() {
        return true;
    }

    @Override
    protected boolean hadFunc() {
        return true;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hall_folder, parent, false));
    }

    class MyViewHolder extends BaseHallItemViewHolder {

        MyViewHolder(View itemView) {
            super(itemView);
            tvGameName = itemView.findViewById(R.id.tv_game_name);
            ivGameIcon = itemView.findViewById(R.id.iv_game_icon);
            mFl = itemView.findViewById(R.id.fl_iv);

            fl_lock = itemView.findViewById(R.id.fl_lock);
            tv_lock = itemView.findViewById(R.id.tv_lock);
        }

        @Override
        void initLayout(int position) {
            // Lock state goes first so that initLayoutIcon sees whether the item is locked when it
            // chooses animated or still icons.
            initLayoutLock();
            initLayoutIcon();
            tvGameName.setText(mData.getName());
        }

        @Override
        protected void reportOpened() {
            HallFolderItemAdapter.this.reportOpened(mData.getKeyId());
        }

        @Override
        public void onClick(View view) {
            // The lock check runs before the click throttle, so taps on locked items always show
            // the toast.
            if (mData.isLocked()) {
                //显示toast,并进行数据上报
                String lockTimeText = mData.getToastLockText();
                // The toast names the module and includes the item's lock-time text.
                ToastUtils.showToast(MyApp.mContext, "您尚未解锁" + mData.getName() + "，" + lockTimeText + "后再来体验吧！");
                AppUtil.dataLog(AppDataLogCode.SBW7XCDFXT_LG5XNO14FS_TO06H1MLTW);
                return;
            }
            if (ClickInspector.getInstance().holdClick(view)) {
                return;
            }
            mData.setRedtiped();

            hidenRedDot();
            AppUtil.onModuleEvent(mContext, mData);

            // Saves the raw stored count plus one, then shows the masked count plus one. For
            // example, a stored 4 is saved as 5 and icon position 5 is shown, matching what
            // initLayoutIcon reads on the next bind.
            if (mData.isMuilIcon()) {
                int count = PrefUtils.getCount(mContext, mData.getKeyId());
                PrefUtils.setCount(mContext, mData.getKeyId(), count + 1);
                count = count & 0x00FFFFFF;
                count = count + 1;
                onMultiIcon(count);
            }
        }


    }
}
