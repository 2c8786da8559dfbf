/*
 * Builds the personal tab's view once into root, which the click handlers, showUser and the asset
 * callback all read later. Coin, coupon and cash numbers arrive through GameAssetsCaller: onResume
 * and each login change call requestAssets, and the registered callback writes the reply into the
 * assets view. The login listener and the asset callback are added at the end of onCreateView and
 * removed in onDestroyView, so both live exactly as long as root.
 */
package com.baidu.gamenow.personalcenter.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.android.cf.core.BaseContainer
import com.baidu.gamenow.personalcenter.R
import com.baidu.gamenow.personalcenter.caller.GameAssetsCallBack
import com.baidu.gamenow.personalcenter.caller.GameAssetsCaller
import com.baidu.gamenow.personalcenter.provider.AppUpgrade
import com.baidu.gamenow.router.PageRouter
import com.baidu.gamenow.service.account.LoginCallback
import com.baidu.gamenow.service.account.OnLoginStatusChangedListener
import com.baidu.gamenow.service.account.pass.LoginManager
import com.baidu.gamenow.service.account.pass.PassAccountManager
import com.baidu.gamenow.ui.view.CommonGameAssetsView
import com.baidu.gamenow.util.CommonUtils
import org.json.JSONObject

/**
 * The personal tab: the user (login when logged out), the user's coins, coupons and cash from the
 * server, and the entries to the wallet, the races, the treasures, the game assets and the app
 * update.
 */
class PersonalCenterContainer : BaseContainer() {
    private lateinit var root: View

    private val assetsCallback = object : GameAssetsCallBack {
        override fun getGameCoins(assets: JSONObject) {
            // optInt and optLong give 0 for a missing or non-numeric key, so a partial reply shows
            // zeros instead of throwing.
            root.findViewById<CommonGameAssetsView>(R.id.personal_assets_view).updateGameAssets(
                    assets.optInt("totalBeans"), assets.optInt("couponNum"), assets.optLong("remainCash"))
        }
    }

    private val loginListener = object : OnLoginStatusChangedListener {
        override fun onLoginStatusChanged(isLogin: Boolean) {
            // Runs on login and logout alike: showUser swaps the name text, and the new request
            // fetches assets for the current account state.
            showUser()
            GameAssetsCaller.requestAssets()
        }
    }

    override fun onCreateView(savedInstanceState: Bundle?): View {
        root = LayoutInflater.from(context).inflate(R.layout.personal_center_layout, mParent, false)
        root.findViewById<View>(R.id.personal_user_name).setOnClickListener {
            if (!PassAccountManager.getInstance().isLogin) {
                LoginManager.INSTANCE.login(context, object : LoginCallback {
                    override fun onLoginResult(loginResult: Int) {
                        // Any result other than 0 counts as failure and only shows a toast;
                        // success needs no handling here because the login listener refreshes the
                        // view.
                        if (loginResult != 0) {
                            CommonUtils.safelyShowToast(context, context.getString(com.baidu.gamenow.service.R.string.login_fail))
                        }
                    }
                })
            }
        }
        openOnClick(R.id.personal_entry_wallet, "my_wallet_path")
        openOnClick(R.id.personal_entry_race, "race_reward_page")
        openOnClick(R.id.personal_entry_treasure, "my_treasure_path")
        openOnClick(R.id.personal_entry_assets, "game_assets_detail_path")
        // Created once per view and captured by the click handler, so each tap asks the same
        // instance whether an upgrade exists.
        val upgrade = AppUpgrade()
        root.findViewById<View>(R.id.personal_entry_upgrade).setOnClickListener {
            if (upgrade.haveUpgrade()) {
                upgrade.launchUpgradeDialog()
            } else {
                CommonUtils.showToastById(context, R.string.personal_upgrade_latest)
            }
        }
        // These run after root is assigned because showUser, the listener and the callback all
        // read root through findViewById.
        showUser()
        PassAccountManager.getInstance().addLoginStatusChangedListener(loginListener)
        GameAssetsCaller.addCallback(assetsCallback)
        return root
    }

    private fun openOnClick(viewId: Int, path: String) {
        root.findViewById<View>(viewId).setOnClickListener {
            PageRouter.open(context, path, null)
        }
    }

    private fun showUser() {
        val accountManager = PassAccountManager.getInstance()
        root.findViewById<TextView>(R.id.personal_user_name).text =
                if (accountManager.isLogin) accountManager.displayName else context.getString(R.string.personal_login)
        root.findViewById<View>(R.id.personal_upgrade_dot).visibility =
                if (AppUpgrade().haveUpgrade()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Requests fresh assets each time the tab resumes, so values that changed while it was
        // hidden are shown again.
        GameAssetsCaller.requestAssets()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        PassAccountManager.getInstance().removeLoginStatusChangedListener(loginListener)
        GameAssetsCaller.removeCallback(assetsCallback)
    }
}
