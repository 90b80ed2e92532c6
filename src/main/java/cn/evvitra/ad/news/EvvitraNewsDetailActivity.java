/*
 * Displays a news detail screen. A web fragment that ADManager builds from the intent's "data"
 * extra fills fl_evvitra_news, and a spot ad is requested when EvvitraContentManager supplies a
 * detail spot id. The back key goes to the fragment first, so it can consume the press before the
 * activity's default handling runs.
 */
package cn.evvitra.ad.news;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.evvitra.ad.R;
import cn.evvitra.ad.core.ADManager;
import cn.evvitra.ad.game.EvvitraContentManager;
import cn.evvitra.ad.moudle.spot.SpotManager;
import cn.evvitra.ad.utils.AppUtil2;

import show.vion.cn.vlion_ad_inter.spot.SpotViewListener;

public class EvvitraNewsDetailActivity extends FragmentActivity {
    /**
     * Set in onCreate, either restored or newly created, and read by onKeyDown to forward the back
     * key.
     */
    private EvvitraWebFragment webFragment;
    private String tag = EvvitraNewsDetailActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evvitra_activity_news_details);
        // Null when the extra is absent; it is passed to getEvvitraWebFragment unchanged.
        String data = getIntent().getStringExtra("data");
        ADManager instance = ADManager.getInstance();
        // On recreation the fragment manager has already restored the fragment in the container,
        // so it is looked up here rather than adding a second copy on top of it.
        if (savedInstanceState != null) {
            this.webFragment = (EvvitraWebFragment) getSupportFragmentManager().findFragmentById(R.id.fl_evvitra_news);
        }
        // Reached on first launch, or when no restored fragment was found; only then is a new
        // fragment created and added.
        if (this.webFragment == null) {
            this.webFragment = instance.getEvvitraWebFragment(data);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_evvitra_news, this.webFragment).commit();
        }

        String spotId = EvvitraContentManager.init().getDetailSpotAd();

        LinearLayout spotView = (LinearLayout) findViewById(R.id.ll_evvitra_detail_spot);


        // No request is made when the spot id is null or empty. The request passes 600 by 600 as
        // the accepted image size and 4097 as the scaling model, as given. Every listener callback
        // only logs its arguments under this activity's class name; none of them changes the
        // layout.
        if (!TextUtils.isEmpty(spotId)) {
            SpotManager
                    .initSpot()
                    .setImageAcceptedSize(600, 600)
                    .setAdScalingModel(4097)
                    .showSpot(EvvitraNewsDetailActivity.this, spotId, new SpotViewListener() {
                        @Override
                        public void onRequestSuccess(String adId, int spotWidth, int spotHeight, int rspCache) {

                            AppUtil2.logLong(EvvitraNewsDetailActivity.this.tag, "onRequestSuccess: adId:"+adId+","+spotWidth+","+spotHeight);
                            //请求成功
                        }

                        @Override
                        public void onRequestFailed(String adId, int spotFailedCode, String spotFailedMsg) {

                            AppUtil2.logLong(EvvitraNewsDetailActivity.this.tag, "onRequestFailed: adId:"+adId+","+spotFailedCode+","+spotFailedMsg);
                            //请求失败
                        }

                        @Override
                        public void onShowSuccess(String adId) {

                            AppUtil2.logLong(EvvitraNewsDetailActivity.this.tag, "onShowSuccess: adId:"+adId);
                            //广告展示成功
                        }

                        @Override
                        public void onShowFailed(String adId, int spotFailedCode, String spotFailedMsg) {

                            AppUtil2.logLong(EvvitraNewsDetailActivity.this.tag, "onShowFailed: adId:"+adId+","+spotFailedCode+","+spotFailedMsg);
                            //广告展示失败
                        }

                        @Override
                        public void onSpotClicked(String adId) {

                            AppUtil2.logLong(EvvitraNewsDetailActivity.this.tag, "onSpotClicked: adId:"+adId);
                            //广告被点击
                        }

                        @Override
                        public void onSpotClosed(String adId) {

                            AppUtil2.logLong(EvvitraNewsDetailActivity.this.tag, "onSpotClosed: adId:"+adId);
                            //关闭广告
                        }

                    });

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. For example, a back press with a fragment whose onKeyDown
        // returns true yields true without calling super, so the activity stays open; any other
        // key, a null fragment, or false from the fragment falls through to super.onKeyDown.
        return (keyCode != 4 || this.webFragment == null || !this.webFragment.onKeyDown(keyCode)) ? super.onKeyDown(keyCode, event) : true;
    }
}
