/*
 * Landscape variant of PlayTimeOperateDialog, adding no members of its own.
 */
package com.baidu.gamenow.tasks.playtime

class LandScapePlayTimeOperateDialog : PlayTimeOperateDialog(){

}
