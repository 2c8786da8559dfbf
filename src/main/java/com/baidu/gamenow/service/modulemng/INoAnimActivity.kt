package com.baidu.gamenow.service.modulemng

/**
 * Marks an activity that opens and closes without a transition animation.
 */
interface INoAnimActivity
