package cn.evvitra.ad.adapter.base;

/**
 * The loader base under the package name the third-party adapters use; it is
 * cn.evvitra.ad.loader.base.AdLoaderBase.
 */
public abstract class AdLoaderBase extends cn.evvitra.ad.loader.base.AdLoaderBase {
}
