package cn.evvitra.ad.provider.base;

/**
 * The adapter base under the package name the provider adapters use; it is
 * cn.evvitra.ad.adapter.base.AdController, so the game loaders hold these adapters as that type.
 */
public abstract class AdController extends cn.evvitra.ad.adapter.base.AdController {
}
