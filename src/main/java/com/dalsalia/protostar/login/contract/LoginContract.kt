/*
 * Groups the login screen's view, presenter and model interfaces; presenter and model both declare
 * toWechatLogin, and model adds bindWx.
 */
package com.dalsalia.protostar.login.contract

import com.dalsalia.protostar.base.view.BaseView
import com.dalsalia.protostar.login.model.IBaseModel

interface LoginContract {

    interface View : BaseView {

    }

    interface Presenter {

        fun toWechatLogin()

    }

    interface Model : IBaseModel {

        fun toWechatLogin()

        fun bindWx()
    }

}
