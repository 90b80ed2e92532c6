/*
 * Builds the two ShanYanUIConfig layouts for the one-key phone flow: getCJSConfig for a
 * full-screen login page and getDialogUiConfig for a dialog-style phone binding page. Both inflate
 * custom views (loading animation, slogan, other-phone entry and others), place them with
 * RelativeLayout rules and dp margins, attach click listeners, and hand them to the builder
 * through addCustomView. Text and images come from LoginConfigDB when it returns a record, and
 * otherwise fall back to string resources or the layouts' own defaults. getDialogUiConfig first
 * calls initViewData. That call writes the instance fields title and content and the companion
 * fields alertContent and isAlert, and the builder code then reads title and content.
 */
package com.dalsalia.protostar.login.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.dalsalia.protostar.R
import com.dalsalia.protostar.login.activity.LoginActivity
import com.dalsalia.protostar.login.activity.LoginWeChatActivity
import com.dalsalia.protostar.login.view.ChuangLanLoginView
import com.dalsalia.protostar.util.AbScreenUtils
import com.dalsalia.protostar.util.AppUtil
import com.dalsalia.protostar.util.DensityUtils
import com.dalsalia.protostar.util.GameConfig
import com.dalsalia.protostar.util.ImageManagerUtils
import com.dalsalia.protostar.util.LoginConfigDB

/**
 * 创蓝
 */
class ChuangLanConfigUtils {

    /**
     * Builds the full-screen authorization page. Custom views are stacked by top margin: the logo
     * at 50dp, the slogan at 150dp and the other-phone entry at 300dp. The builder places the
     * number field, login button and privacy text at offsets 185, 245 and 355. The login container
     * is pinned to the bottom with a fixed 130dp height. Every click listener is attached before
     * build() is called.
     */
    fun getCJSConfig(context: Context): ShanYanUIConfig {
        var btnLoginImgDrawable: Drawable?
        var returnImgDrawable: Drawable?
        var logo = ""
        var slogan = ""
        // A null record leaves logo and slogan empty. An empty slogan makes slogan() hide the
        // text, and an empty logo leaves the layout's own image in place.
        val bean: LoginConfigDB? = LoginConfigDB.getInstance(context)
        bean?.let {
            logo = it.icon
            slogan = it.iconText
        }
        //自定义按钮图片
        btnLoginImgDrawable =
                ContextCompat.getDrawable(context, R.drawable.selector_btn_login)
        //自定义返回按钮图片
        returnImgDrawable = ContextCompat.getDrawable(context, R.drawable.sy_sdk_left)
        //自定义loading布局
        val loadingView: RelativeLayout = customLoading(context)
        //右侧按钮
        val rightBtn: RelativeLayout =
                LayoutInflater.from(context)
                        .inflate(R.layout.activity_login_right_btn, null) as RelativeLayout
        val layoutParams1 = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams1.rightMargin = DensityUtils.dp2px(context, 15f)
        rightBtn.layoutParams = layoutParams1
        //appIcon 自定义
        val logoView: RelativeLayout =
                LayoutInflater.from(context)
                        .inflate(R.layout.activity_login_logo, null) as RelativeLayout
        val layoutParamsTwo = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParamsTwo.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParamsTwo.topMargin = DensityUtils.dp2px(context, 50f)
        logoView.layoutParams = layoutParamsTwo
        // Only a non-empty logo URL is passed to loadHeadImage, with R.drawable.icon as the last
        // argument; otherwise iv_logo keeps whatever the layout defines.
        if (!TextUtils.isEmpty(logo)) {
            ImageManagerUtils.loadHeadImage(
                    context, logo,
                    logoView.findViewById<View>(R.id.iv_logo) as ImageView, R.drawable.icon
            )
        }
        //口号
        val sloganView = slogan(context, slogan, 150f, false)

        //其他手机号登录入口
        val otherLoginView: RelativeLayout =
                customOtherLoginView(context, 300f, context.getString(R.string.login_other_phone))

        //微信登录
        val loginBtn: RelativeLayout =
                LayoutInflater.from(context)
                        .inflate(R.layout.activity_login_wechat_item, null) as RelativeLayout
        // The fixed 130dp height and bottom alignment keep this block at the foot of the page,
        // whatever the screen height.
        val params = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dp2px(context, 130f)
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        loginBtn.layoutParams = params
        //设置右侧客服
        contactCustomerService(context, rightBtn)
        //其他手机号登录
        otherLogin(context, otherLoginView, 0, false)
        //微信登录
        toWechatLogin(context, loginBtn, loadingView)

        // The SDK logo and slogan are hidden here, while logoView and sloganView are added as
        // custom views. The button width is the screen width minus 40, in whatever unit
        // getScreenWidth(context, true) returns; for example, 360 gives 320. Only rightBtn is
        // added with true as the third addCustomView argument.
        val cjsBuilder = ShanYanUIConfig.Builder()
                        //授权页-导航栏
                        .setNavColor(Color.parseColor("#ffffff"))
                        .setNavText("")
                        .setNavTextColor(Color.parseColor("#080808"))
                        .setNavReturnImgPath(returnImgDrawable)
                        .setNavReturnBtnWidth(30)
                        .setNavReturnBtnHeight(30)
                        .setLogoHidden(true)
                        .setNumberColor(ContextCompat.getColor(context, R.color.C_3E3E3E))
                        .setNumFieldOffsetY(185)
                        .setNumberSize(34)
                        //授权页-登录按钮样式
                        .setLogBtnText(context.getString(R.string.login_onekey_phone))
                        .setLogBtnTextColor(ContextCompat.getColor(context, R.color.myfg_top_textcolor))
                        .setLogBtnImgPath(btnLoginImgDrawable)
                        .setLogBtnOffsetY(245)
                        .setLogBtnTextSize(18)
                        .setLogBtnHeight(45)
                        .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true) - 40)
                        //授权页服务协议
                        .setAppPrivacyOne(context.getString(R.string.ddz_protocol0),
                                GameConfig.userAgreementUrl)
                        .setAppPrivacyTwo(context.getString(R.string.privacy_policy0),
                                GameConfig.privacyPolicyUrl)
                        //协议1、协议2的文字颜色
                        .setAppPrivacyColor(ContextCompat.getColor(context, R.color.C_3E3E3E),
                                ContextCompat.getColor(context, R.color.FF6C00))
                        .setPrivacyOffsetY(355)
                        .setPrivacyText(context.getString(R.string.login_for_agree),
                                context.getString(R.string.and), "、", "", "")
                        .setCheckBoxHidden(true)//隐藏checkbox
                        .setPrivacyOffsetGravityLeft(false) /*底部运营商标记距离左边、右边更近*/
                        .setPrivacyOffsetX(30) //头部往屏幕中间点偏移
                        .setPrivacyTextSize(14) //协议字体大小
                        .setSloganHidden(true) //隐藏标记
                        .setLoadingView(loadingView)

        /* 自定义控件 */
                        .addCustomView(rightBtn, false, true, null)
                        .addCustomView(logoView, false, false, null)
                        .addCustomView(sloganView, false, false, null)
                        .addCustomView(otherLoginView, false, false, null)
                        .addCustomView(loginBtn, false, false, null)
                        .build()
        return cjsBuilder
    }

    /**
     * title and content are filled by initViewData from LoginConfigDB. Both start empty, and each
     * is assigned only when the stored text is non-empty.
     */
    var title = ""
    var content = ""
    /**
     * Builds the dialog-style binding page. entranceType picks which LoginConfigDB section
     * supplies the title and detail text (1, 2 or 3) and whether the default slogan is used (0).
     * It is also forwarded to LoginActivity when the other-phone entry is clicked.
     */
    fun getDialogUiConfig(context: Context, entranceType: Int): ShanYanUIConfig {
        // This call must run first, because title and content are read below to choose the slogan
        // and the title text.
        initViewData(context, entranceType)
        //自定义loading布局
        val loadingView: RelativeLayout = customLoading(context)

        //其他手机号绑定入口
        val otherLoginView: RelativeLayout =
                customOtherLoginView(context, 220f, context.getString(R.string.bind_other_phone))
        // A non-empty content wins; otherwise only entranceType 0 gets R.string.slogan. For
        // example, entranceType 2 with no withdrawal detail leaves sloganStr empty, so slogan()
        // hides the text.
        var sloganStr = ""
        if (!TextUtils.isEmpty(content)) {
            sloganStr = content
        } else {
            if (0 == entranceType) {
                sloganStr = context.getString(R.string.slogan)
            }
        }
        //口号
        val sloganView = slogan(context, sloganStr, 90f, true)

        //TITLE
        var titleView: RelativeLayout =
                LayoutInflater.from(context).inflate(R.layout.activity_bind_phone_title, null) as
                        RelativeLayout
        // Without a configured title, the layout's own tv_title text is kept.
        if (!TextUtils.isEmpty(title)) {
            val tvTitle: TextView = titleView.findViewById(R.id.tv_title)
            tvTitle.setText(title)
        }
        val layoutParams1 = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL)
        titleView.layoutParams = layoutParams1

        // Passing isDialog true makes a click open LoginActivity with this entranceType, without
        // calling closeLoginAuth() first.
        otherLogin(context, otherLoginView, entranceType, true)

        //自定义背景图案
        val authBGImgPathDrawable = ContextCompat.getDrawable(context, R.drawable.sysdk_login_bg)
        //自定义按钮图片
        val btnLoginImgDrawable = ContextCompat.getDrawable(context, R.drawable.selector_btn_login)
        //自定义返回按钮图片
        val returnImgDrawable = ContextCompat.getDrawable(context, R.drawable.ic_back)

        // The dialog is the screen width minus 66 wide and 400 high, and the login button is the
        // screen width minus 106, so the button is 40 narrower than the dialog. For example, 360
        // gives a dialog of 294 and a button of 254. Only titleView, otherLoginView and sloganView
        // are added as custom views here.
        val cjsBuilder = ShanYanUIConfig.Builder()
                        .setDialogTheme(
                                true, AbScreenUtils.getScreenWidth(context, true) - 66, 400,
                                0, 0, false
                        ) //其中flag用来标定是否弹出对话框模式，flag为true则为对话框模式。

                        //授权页-导航栏
                        .setNavText("")
                        .setNavTextColor(ContextCompat.getColor(context, R.color.c_4a))
                        .setNavReturnImgPath(returnImgDrawable)
                        .setNavReturnBtnWidth(13)
                        .setNavReturnBtnHeight(13)
                        .setNavReturnBtnOffsetRightX(15)

                        //授权页背景
                        .setAuthBGImgPath(authBGImgPathDrawable)

                        //授权页-logo
                        .setLogoWidth(108)
                        .setLogoHeight(45)
                        .setLogoOffsetY(25)
                        .setLogoHidden(true)
                        //授权页-手机号码
                        .setNumberColor(ContextCompat.getColor(context, R.color.C_3E3E3E))
                        .setNumFieldOffsetY(34)
                        .setNumberSize(34)

                        //授权页-登录按钮样式
                        .setLogBtnText(context.getString(R.string.bind_onekey_phone))
                        .setLogBtnTextColor(
                                ContextCompat.getColor(
                                        context, R.color.myfg_top_textcolor
                                )
                        )
                        .setLogBtnImgPath(btnLoginImgDrawable)
                        .setLogBtnOffsetY(160)
                        .setLogBtnTextSize(18)
                        .setLogBtnWidth(AbScreenUtils.getScreenWidth(context, true) - 106)
                        .setLogBtnHeight(45)

                        //授权页服务协议相关样式
                        //协议1、协议2的文字颜色
                        .setAppPrivacyColor(
                                ContextCompat.getColor(context, R.color.C_3E3E3E),
                                ContextCompat.getColor(context, R.color.FF6C00)
                        )
                        .setPrivacyOffsetY(280)
                        .setPrivacyText(
                                context.getString(R.string.login_for_agree),
                                context.getString(R.string.and), "、",
                                "", context.getString(R.string.agree_bind_phone)
                        )
                        .setCheckBoxHidden(true)//隐藏checkbox
                        .setPrivacyOffsetGravityLeft(false) /*底部运营商标记距离左边、右边更近*/
                        .setPrivacyOffsetX(30)  //左右偏移
                        .setPrivacyTextSize(14) //协议字体大小

                        //隐藏标记
                        .setSloganHidden(true)

                        .setLoadingView(loadingView)
                        .addCustomView(titleView, false, false, null)
                        .addCustomView(otherLoginView, false, false, null)
                        .addCustomView(sloganView, false, false, null)
                        .build()
        return cjsBuilder
    }

    /**
     * Inflates the loading overlay, which fills its parent and starts hidden (GONE). The animation
     * is parsed by name from loading.svga. When parsing completes, the drawable is set on
     * svga_view_loading and playback starts. A parse error is ignored, so the image view stays
     * empty. Each call creates a new view and a new parser.
     */
    private fun customLoading(context: Context): RelativeLayout {
        val loadingView: RelativeLayout = LayoutInflater.from(context)
                .inflate(R.layout.popup_waiting, null) as RelativeLayout
        val amin: SVGAImageView =
                loadingView.findViewById<View>(R.id.svga_view_loading) as SVGAImageView

        val parser = SVGAParser(context)
        parser.parse(
                "loading.svga",
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem)
                        amin.setImageDrawable(drawable)
                        amin.startAnimation()
                    }

                    override fun onError() {}
                }
        )
        loadingView.layoutParams = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        loadingView.visibility = View.GONE
        return loadingView
    }

    /**
     * Used by both pages, which differ only in the label (other-phone login versus other-phone
     * binding) and the top margin (300dp full page, 220dp dialog). Click handling is attached
     * separately by otherLogin.
     */
    private fun customOtherLoginView(
            context: Context, top: Float, titleStr: String
    ): RelativeLayout {
        //自定义其他手机号入口布局
        val loginBtn: RelativeLayout = LayoutInflater.from(context)
                .inflate(R.layout.activity_login_other_item, null) as RelativeLayout
        val params = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val tvOtherTitle = loginBtn.findViewById<TextView>(R.id.other_title)
        tvOtherTitle.setText(titleStr)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin = DensityUtils.dp2px(context, top)
        loginBtn.layoutParams = params
        return loginBtn
    }

    /**
     * In dialog mode tv_title is recolored, set to 15sp and given a 10dp left margin; the full
     * page keeps the layout styling. An empty sloganStr sets tv_title to GONE instead of showing
     * blank text, and the container itself stays.
     */
    private fun slogan(
            context: Context, sloganStr: String, top: Float, isDialog: Boolean
    ): RelativeLayout {
        //自定义口号布局
        val sloganView: RelativeLayout =
                LayoutInflater.from(context)
                        .inflate(R.layout.activity_login_slogan, null) as RelativeLayout
        val params = RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.topMargin = DensityUtils.dp2px(context, top)

        if (isDialog) {
            sloganView.findViewById<TextView>(R.id.tv_title)
                    .setTextColor(ContextCompat.getColor(context, R.color.A3A3A3))
            sloganView.findViewById<TextView>(R.id.tv_title).textSize = 15F
            params.leftMargin = DensityUtils.dp2px(context, 10f)
        }

        sloganView.layoutParams = params

        if (!TextUtils.isEmpty(sloganStr)) {
            sloganView.findViewById<TextView>(R.id.tv_title).setText(sloganStr)
        } else {
            sloganView.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        }
        return sloganView
    }

    /**
     * A click opens customer service and logs a fixed event tag. context is cast to Activity
     * inside the click handler, so a non-Activity context throws ClassCastException only when the
     * button is pressed, not when the config is built.
     */
    private fun contactCustomerService(context: Context, rightBtn: RelativeLayout) {
        val contact: Button = rightBtn.findViewById(R.id.login_help)
        contact.setOnClickListener {
            AppUtil.openCustomerService((context as Activity), true)
            AppUtil.dataLog("SBW7XCDFXT B0R6MWC2HT 7MI1VF3BCY")
        }
    }

    /**
     * In dialog mode, a click logs an event only for entranceType 0 and then opens LoginActivity
     * with entranceType and true. In full-page mode it calls ChuangLanLoginView.closeLoginAuth()
     * before opening LoginActivity with false, logs afterwards, and ignores entranceType.
     */
    private fun otherLogin(
            context: Context, otherLoginView: RelativeLayout, entranceType: Int, isDialog: Boolean
    ) {
        val otherLogin: LinearLayout = otherLoginView.findViewById(R.id.other_phone_login)
        otherLogin.setOnClickListener {
            if (isDialog) {
                if (0 == entranceType) {
                    AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U S7816SAE6G")
                }
                LoginActivity.startActivity(context, entranceType, true)
            } else {
                ChuangLanLoginView.closeLoginAuth()
                LoginActivity.startActivity(context, false)
                AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U NPXPP1FS1V")
            }
        }
    }

    /**
     * findViewById may return null here. If the layout has no wechat_login view, no listener is
     * set and a click does nothing. On click, closeLoginAuth() runs before LoginWeChatActivity
     * starts, and the event is logged last.
     */
    private fun toWechatLogin(context: Context, loginBtn: RelativeLayout, viewDialog: RelativeLayout) {
        val wechatLogin: LinearLayout? = loginBtn.findViewById(R.id.wechat_login)
        wechatLogin?.let {
            wechatLogin.setOnClickListener {
                ChuangLanLoginView.closeLoginAuth()
                LoginWeChatActivity.startActivity(context, true)
                AppUtil.dataLog("SBW7XCDFXT ENMXNZ018U 0BIAJHPVNZ")
            }
        }
    }

    /**
     * Maps entranceType to a LoginConfigDB section: 1 to loginBind, 3 to settingBind and 2 to
     * withdrawalBind. Any other value, including 0, changes nothing, and so does a null record or
     * a null section. Text fields are copied only when non-empty, but isAlert is copied from any
     * section that is present. alertContent is read only for entranceType 1.
     */
    private fun initViewData(context: Context, entranceType: Int) {
        val bean: LoginConfigDB? = LoginConfigDB.getInstance(context)
        if (bean != null) {
            if (1 == entranceType) {
                val loginBind = bean.loginBind //绑定手机号
                loginBind?.let {
                    if (!TextUtils.isEmpty(loginBind.title)) {
                        title = loginBind.title
                    }
                    if (!TextUtils.isEmpty(loginBind.detail)) {
                        content = loginBind.detail
                    }
                    if (!TextUtils.isEmpty(loginBind.alertContent)) {
                        alertContent = loginBind.alertContent
                    }
                    isAlert = loginBind.isIsAlert
                }
            } else if (3 == entranceType) {
                val settingBind = bean.settingBind
                settingBind?.let {
                    if (!TextUtils.isEmpty(settingBind.title)) {
                        title = settingBind.title
                    }
                    if (!TextUtils.isEmpty(settingBind.detail)) {
                        content = settingBind.detail
                    }
                    isAlert = settingBind.isIsAlert
                }
            } else if (2 == entranceType) {
                val withdrawalBind = bean.withdrawalBind
                withdrawalBind?.let {
                    if (!TextUtils.isEmpty(withdrawalBind.title)) {
                        title = withdrawalBind.title
                    }
                    if (!TextUtils.isEmpty(withdrawalBind.detail)) {
                        content = withdrawalBind.detail
                    }
                    isAlert = withdrawalBind.isIsAlert
                }
            }
        }
    }

    /**
     * These fields are shared by every instance and outlive any one of them. initViewData
     * overwrites them, and isAlert stays true until a bind section sets it.
     */
    companion object {
        var alertContent = ""
        var isAlert = true
    }
}
