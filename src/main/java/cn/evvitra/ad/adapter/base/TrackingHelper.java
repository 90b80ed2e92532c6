package cn.evvitra.ad.adapter.base;

/**
 * The tracking helper under the package name the third-party adapters use; its report is
 * cn.evvitra.ad.platform.core.TrackingHelper.report.
 */
public class TrackingHelper extends cn.evvitra.ad.platform.core.TrackingHelper {
}
