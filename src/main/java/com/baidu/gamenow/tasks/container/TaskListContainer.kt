package com.baidu.gamenow.tasks.container

import com.baidu.android.cf.containers.LinearGroupContainer

/**
 * A page of task lists (type 10018): its child containers stacked.
 */
class TaskListContainer : LinearGroupContainer()
