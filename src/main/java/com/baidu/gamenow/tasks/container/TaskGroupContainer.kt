package com.baidu.gamenow.tasks.container

import com.baidu.android.cf.containers.LinearGroupContainer

/**
 * A page of task sections (type 10019): its child containers stacked.
 */
class TaskGroupContainer : LinearGroupContainer()
