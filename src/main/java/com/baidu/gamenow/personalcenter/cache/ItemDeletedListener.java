package com.baidu.gamenow.personalcenter.cache;

/**
 * Told when the user asks to delete a cached game.
 */
public interface ItemDeletedListener {
    void onItemDeleted(int position, VeloceGameCacheInfo info);
}
