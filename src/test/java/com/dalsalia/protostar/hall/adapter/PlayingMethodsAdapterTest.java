package com.dalsalia.protostar.hall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.PlayingMethodsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The play-method list: the top row takes its clicks on the frame, the others on the name. */
@RunWith(RobolectricTestRunner.class)
public class PlayingMethodsAdapterTest {

    private final View.OnClickListener listener = v -> { };

    private PlayingMethodsAdapter.MyViewHolder bind(boolean isTop, PlayingMethodsBean.MethodsBean bean) {
        Context context = RuntimeEnvironment.getApplication();
        PlayingMethodsAdapter adapter = new PlayingMethodsAdapter(context, 0, listener, isTop);
        adapter.setData(Collections.singletonList(bean));
        PlayingMethodsAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new LinearLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void topItemTakesClicksOnItsFrameAndCarriesTheMethod() {
        PlayingMethodsBean.MethodsBean bean = new PlayingMethodsBean.MethodsBean();
        bean.methodName = "听牌";
        PlayingMethodsAdapter.MyViewHolder holder = bind(true, bean);

        View frame = holder.itemView.findViewById(R.id.fl_name);
        assertEquals(FrameLayout.class, frame.getClass());
        assertSame(bean, frame.getTag());
        assertEquals("听牌", ((android.widget.TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(null, holder.itemView.findViewById(R.id.tv_name).getTag());
    }

    @Test
    public void otherItemsTakeClicksOnTheNameText() {
        PlayingMethodsBean.MethodsBean bean = new PlayingMethodsBean.MethodsBean();
        bean.methodName = "炸弹";
        PlayingMethodsAdapter.MyViewHolder holder = bind(false, bean);

        View name = holder.itemView.findViewById(R.id.tv_name);
        assertSame(bean, name.getTag());
        assertEquals(null, holder.itemView.findViewById(R.id.fl_name));
    }
}
