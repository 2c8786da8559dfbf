package com.baidu.gamenow.tasks.playtime

import com.baidu.gamenow.rewardadvertisement.BaseOperateDialogActivity

/**
 * The reward dialog shown over a game for its play time. The landscape and portrait ones differ
 * only in the orientation the manifest gives them, that of the game under them.
 */
open class PlayTimeOperateDialog : BaseOperateDialogActivity()
