/*
 * Runs the phone-number step of code login: the user types a number, accepts the terms, and asks
 * the presenter for a verification code. Before doing anything else it stores the launch bundle in
 * LoginIntentHelper, and it may hand off at once to the one-key login screen. A text watcher
 * groups the digits as 3-4-4 with spaces and enables the request button only at full length, and
 * getPhoneNumber strips those spaces again. Presenter callbacks then open the code entry screen on
 * success, open the identity check screen on failure code -4, or pass a logged-in user to
 * LoginManager. A main-thread LoginSuccessEvent closes this screen.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duia.tool_core.base.basemvp.MvpActivity
import com.duia.tool_core.helper.ContextHelper
import com.duia.tool_core.helper.ToastHelper
import com.duia.tool_core.helper.VerifyCodeHelper
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.R
import duia.duiaapp.login.core.constant.LoginConstants
import duia.duiaapp.login.core.helper.LoginConfig
import duia.duiaapp.login.core.helper.LoginIntentHelper
import duia.duiaapp.login.core.helper.LoginOnlineHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.helper.UmengTJHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.core.util.CountDownTimerUtil
import duia.duiaapp.login.core.view.LoginPrivacyDialog
import duia.duiaapp.login.core.view.NormalWebViewActivity
import duia.duiaapp.login.ui.userinfo.view.DuiaAuthLoginActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import mvp.BaseView
import util.AppHelper
import manager.LoginManager
import event.LoginSuccessEvent
import presenter.LoginPresenter
import contract.LoginView
import contract.PrivacyCallback

/**
 * 输入验证码页面（输入手机号）
 */
class LoginActivity : MvpActivity<LoginPresenter>(), LoginView {
    /**
     * Whether the terms box is ticked. The hint text and the tick icon flip it, the privacy
     * dialog's agree sets it true, and the code button checks it before any request.
     */
    var agreementChecked:Boolean = false
    /**
     * Value of "sjjFastLogin" from the launch "scheme" bundle. It stays null without that bundle
     * and is forwarded only when non-empty.
     */
    private var fastLoginParam:String? = null
    /**
     * Layout holding the phone field, terms row and code button that initListener binds.
     */
    override fun getCreateViewLayoutId()=R.layout.activity_get_verify_code

    override fun getToolbarTitle(): String {
        return ""
    }
    /**
     * Type 1 and type 2 each show their own success toast, and any other type shows none. Every
     * type then opens the code entry screen with the whitespace-free number, starts the 60-second
     * countdown in both helpers, saves the number and marks a code as requested.
     */
    override fun onSendCodeSuccess(type: Int, time: Int) {
        if (type == 1) {
            ToastHelper.show(ContextHelper.getApplication().getString(R.string.toast_d_sucessToObtainVCode))
        } else if (type == 2) {
            ToastHelper.show(ContextHelper.getApplication().getString(R.string.toast_d_sucessVoiceCode))
        }
        val intent = Intent(this, VerifyCodeLoginActivity::class.java)
        val phone: String =
            findViewById<AppCompatEditText>(R.id.et_phone)?.text.toString().replace("\\s".toRegex(), "")
        startActivity(intent.putExtra("phone", phone))
        VerifyCodeHelper.setCountdownSeconds(60)
        CountDownTimerUtil.Start(60)
        VerifyCodeHelper.savePhone(getPhoneNumber())
        VerifyCodeHelper.setCodeRequested(true)
    }

    /**
     * Hands the user to LoginManager and records the success statistic. An exception from either
     * is only printed, so nothing propagates to the caller.
     */
    override fun onLoginSuccess(userInfo: UserInfoEntity?) {
        try {
            LoginManager.getInstance().handleLoginSuccess(this, userInfo)
            UmengTJHelper.tjLoginSuccessUmg("验证码登录成功")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only code -4 leads anywhere: the identity check screen, given the account's mobile with
     * leading and trailing control characters and all spaces removed. Other codes are ignored
     * here.
     */
    override fun onLoginFailed(code: Int, userInfo: UserInfoEntity?) {
        if (code == -4) {
            val intent = Intent(
                this,
                LoginIdentityVerifyActivity::class.java
            )
            val phone: String? = userInfo?.mobile?.trim { it <= ' ' }?.replace(" ","")
            intent.putExtra("phone", phone)
            startActivity(intent)
        }
    }


    /**
     * A "scheme" bundle in the intent replaces the one held by LoginIntentHelper, so onResume and
     * other readers of the helper see this launch. Without that bundle, the previously stored one
     * is only logged.
     */
    override fun initDataBeforeView() {
        if (intent.getBundleExtra("scheme") != null) {
            fastLoginParam = intent.getBundleExtra("scheme")!!.getString("sjjFastLogin")
        }
        Log.e("一键登录", ">>>>login onCreat:")
        if (null != intent.getBundleExtra("scheme")) {
            LoginIntentHelper.getInstance().bundle = intent.getBundleExtra("scheme")
            Log.e("登录", "登录-开始取进入登录的场景位置")
            if (null != intent.getBundleExtra("scheme")!!.get("position")) {
                Log.e("登录", "登录-Position：" + intent.getBundleExtra("scheme")!!.get("position").toString())
            }
            if (null != intent.getBundleExtra("scheme")!!.get("scene")) {
                val scene = intent.getBundleExtra("scheme")!!.get("scene").toString()
                Log.e("登录", "登录-Scene:$scene")
            }
        } else if (null != LoginIntentHelper.getInstance().bundle) {
            Log.e("登录", "0登录-开始取进入登录的场景位置")
            if (null != LoginIntentHelper.getInstance().bundle.get("position")) {
                Log.e("登录", "0登录-Position：" + LoginIntentHelper.getInstance().bundle.get("position").toString())
            }
            if (null != LoginIntentHelper.getInstance().bundle.get("scene")) {
                val scene = LoginIntentHelper.getInstance().bundle.get("scene").toString()
                Log.e("登录", "0登录-Scene:$scene")
            }
        }
        // Forwards to the one-key screen only when the intent has no "onekey" bundle and both the
        // constant and the online switch allow it. It passes the fast-login value when present and
        // finishes this screen with no transition animation.
        if (intent.getBundleExtra("onekey") == null && LoginConstants.LOING_ONEKEYLOGIN) {
            if (LoginOnlineHelper.getInstance().isOpenOnekeyLogin) {
                val intent = Intent(this, OneKeyLoginActivity::class.java)
                intent.putExtra("fromwhere", "Login")
                if (!TextUtils.isEmpty(fastLoginParam)) {
                    intent.putExtra("sjjFastLogin", fastLoginParam)
                }
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }
    /**
     * The view argument is ignored; the presenter always gets this activity as its LoginView.
     */
    override fun createPresenter(view: BaseView?): LoginPresenter {
        return LoginPresenter(this)
    }

    /**
     * Nothing runs here; listeners are attached in initListener.
     */
    override fun initDataAfterView() {
    }

    /**
     * Closes this screen whenever a LoginSuccessEvent reaches it, delivered on the main thread, so
     * the number step does not remain in the back stack after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(mLoginSuccessEvent: LoginSuccessEvent?) {
        Log.e("登录","登录成功之后关闭验证码输入手机号页面页面")
        finish()
    }

    override fun initListener() {
        findViewById<ConstraintLayout>(R.id.cl_get_verify)
            ?.setOnClickListener {
                AppHelper.openNextPage(this@LoginActivity)
            }
        findViewById<AppCompatImageView>(R.id.iv_phone_clean)
            ?.setOnClickListener {
                findViewById<AppCompatEditText>(R.id.et_phone).setText("")
            }
        findViewById<AppCompatTextView>(R.id.tv_verify_changing_mode)
            ?.setOnClickListener {
                startActivity(Intent(this@LoginActivity, AccountLoginActivity::class.java))
        }
        findViewById<AppCompatImageView>(R.id.iv_get_verify_back)
            ?.setOnClickListener {
               finish()
        }
        //隐私条款点击事件
        findViewById<AppCompatTextView>(R.id.tv_verify_read_hint1)?.setOnClickListener {
            // Tapping the hint text and tapping the icon below both flip the same flag and redraw
            // the same icon, so the two stay in step.
            agreementChecked = !agreementChecked
            findViewById<AppCompatImageView>(R.id.iv_verify_read_state)?.let {
                it.setImageDrawable(this.getDrawable(if (agreementChecked) R.drawable.v3_0_login_icon_checked else R.drawable.v3_0_login_icon_nochecked))
            }
        }
        findViewById<AppCompatImageView>(R.id.iv_verify_read_state).setOnClickListener{
            agreementChecked = !agreementChecked
            findViewById<AppCompatImageView>(R.id.iv_verify_read_state)?.let {
                it.setImageDrawable(this.getDrawable(if (agreementChecked) R.drawable.v3_0_login_icon_checked else R.drawable.v3_0_login_icon_nochecked))
            }
        }

        findViewById<AppCompatTextView>(R.id.tv_verify_read_hint2)?.setOnClickListener {
            // The agreement address follows LoginConfig.api_env, compared ignoring case. The
            // privacy link below uses the same three-way choice.
            val url = if (LoginConfig.api_env.equals("rdtest",true))
                "https://list.rd.edu-platform.example/userAgreement"
            else if (LoginConfig.api_env.equals("test",true)) {
                "https://list.test.edu-platform.example/userAgreement"
            } else if (LoginConfig.api_env.equals("release",true))
                "https://list.edu-platform.example/userAgreement"
            else ""
            val intent = Intent(this, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《用户注册协议》")
            intent.putExtra("url", url)
            startActivity(intent)
        }
        findViewById<AppCompatTextView>(R.id.tv_verify_read_hint4)?.setOnClickListener {
            val url = if (LoginConfig.api_env.equals("rdtest",true))
                "https://list.rd.edu-platform.example/policy"
            else if (LoginConfig.api_env.equals("test",true)) {
                "https://list.test.edu-platform.example/policy"
            } else if (LoginConfig.api_env.equals("release",true))
                "https://list.edu-platform.example/policy"
            else ""
            val intent = Intent(this, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《隐私条款》")
            intent.putExtra("url", url)
            startActivity(intent)
        }
        findViewById<AppCompatEditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            // Length seen on the previous non-empty callback. Growth from it means typing or
            // pasting, and anything else takes the deletion branch. An empty field returns early
            // without updating it.
            private var previousLength = 0
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                  if (s.isEmpty() ){
                      return
                  }else{
                      val formatString = StringBuilder()
                      if (previousLength < s.length) { // 正向输入生效
                          previousLength = s.length
                          // Rebuilds the text, keeping spaces only at index 3 and 8 and dropping
                          // all others, then inserts a space before the 4th or 9th kept character.
                          // For example, typing "1" after "138" gives s = "1381"; when the builder
                          // reaches length 4, a space goes in at index 3, giving "138 1".
                          for (index in 0 until s.length){
                              // 判断是否是第4位和第9位 且 为 空格
                                 if (index != 3 && index != 8 && s[index] == ' ')
                                 continue
                              // 如果是其他位正常赋值
                              formatString.append(s[index])
                              // 判断该位是否是为4 or 9 (由于空格未占位 拼接下标也-1)
                              if (formatString.length == 4 || formatString.length == 9){
                                  // 如果不是 空格 且可以插入空格
                                  if (formatString[formatString.length - 1] != ' ')
                                      // Continuing the example, "138 1" differs from s, so the
                                      // cursor target is start + 1 = 4. Because formatString[3] is
                                      // a space and before = 0, one more is added, giving 5, the
                                      // end of "138 1". setText fires this callback again with
                                      // "138 1"; the kept space at index 3 rebuilds the same text,
                                      // so no further setText happens and the recursion stops.
                                      formatString.insert(formatString.length - 1, ' ')
                              }
                          }

                          // TextWatcher 防止无限 递归，判断当前填充的字符与附加格式的字符是否一致，不一致 赋值
                          if (formatString.toString() != s.toString()){
                              // 由于空格占位 可以出现一次添加多个字符的情况 所以 光标移动数量需计算
                              var needIndex = start + 1
                              // 该位如果是空格判断空格位于路径的哪一位
                              if (formatString[start] ==  ' ') {
                                  // 空格替换 0 == before 未删除 非0 == before 删除了字符
                                  if (0 == before) needIndex += 1 else needIndex -= 1
                              }else{
                                  // 非空格之前是增还是删
                                  if (1 == before) needIndex -= 1
                              }
                              // 赋值
                              findViewById<AppCompatEditText>(R.id.et_phone).setText(formatString.toString())
                              // 光标移动
                              findViewById<AppCompatEditText>(R.id.et_phone).setSelection(needIndex)
                          }
                      } else { // 反向输入生效
                          // Deletion: if the shorter text ends in a group space, that space is
                          // removed too and the cursor goes to the new end. Deleting "1" from "138
                          // 1" leaves "138 ", which becomes "138" with the cursor at 3. The
                          // callback that setText triggers sees a shorter text ending in a digit
                          // and returns.
                          previousLength = s.length
                          // 设置光标, 由于删除是按i删除的 可以计算光标应该在 i - 1 位置
                          if (s[s.length - 1] == ' ') {
                              findViewById<AppCompatEditText>(R.id.et_phone).setText(StringBuilder(s.subSequence(0, s.length - 1)).toString())
                              findViewById<AppCompatEditText>(R.id.et_phone).setSelection(s.length - 1)
                          } else {
                              return
                          }
                      }

                  }
                }
            }
            // Also runs after each setText made above. The clear icon is visible only while the
            // field has text.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    findViewById<AppCompatButton>(R.id.btn_get_verify_code)?.let {
                        // This requires 13 characters, meaning 11 digits plus the two group spaces
                        // the watcher inserts. The field is read, as s is stale once the watcher reset it.
                        it.isEnabled = findViewById<AppCompatEditText>(R.id.et_phone).length() >= 13
                    }
                    findViewById<AppCompatImageView>(R.id.iv_phone_clean).visibility =
                        if (s.isNotEmpty()) View.VISIBLE else View.GONE

                }
            }
        })
        // With no network, only a toast is shown. Otherwise an unticked terms box first shows the
        // privacy dialog: agreeing ticks the box and requests the code, and disagreeing does
        // nothing. A ticked box requests at once with the same arguments.
        findViewById<AppCompatButton>(R.id.btn_get_verify_code).setOnClickListener {
            if (!AppHelper.isNetworkConnected()) {
                ToastHelper.show(ContextHelper.getApplication().getString(R.string.toast_d_login_nonetwork))
            } else {

                if (!agreementChecked){
                    LoginPrivacyDialog.getInstance("同意并获取验证码","不同意")?.setPrivacyCallBack(
                        object : PrivacyCallback {
                            override fun onDisagree() {

                            }

                            override fun onAgree() {
                                agreementChecked = true
                                findViewById<AppCompatImageView>(R.id.iv_verify_read_state)?.let {
                                    it.setImageDrawable(this@LoginActivity.getDrawable(R.drawable.v3_0_login_icon_checked))
                                }
                                getPresenter().sendVerifyCode(1, 11)
                            }

                        })?.show(supportFragmentManager,"loginprivacy")

                }else{
                    getPresenter().sendVerifyCode(1, 11)
                }

            }
        }
    }

    /**
     * Removes all whitespace, so the displayed "138 1234 5678" yields "13812345678".
     * onSendCodeSuccess saves this value through VerifyCodeHelper.
     */
    override fun getPhoneNumber(): String {
        return findViewById<AppCompatEditText?>(R.id.et_phone)?.text.toString().replace("\\s".toRegex(), "")
    }

    /**
     * On every resume, a non-empty "DUIA_AUTH_LOGIN" entry in the stored bundle, together with a
     * logged-in user, replaces this screen with DuiaAuthLoginActivity. The check runs before
     * super.onResume.
     */
    override fun onResume() {
        if (!TextUtils.isEmpty(LoginIntentHelper.getInstance().bundle.getString("DUIA_AUTH_LOGIN"))){
            if (LoginUserInfoHelper.getInstance().isLogin){
                startActivity(Intent(this,
                    DuiaAuthLoginActivity::class.java))
                finish()
            }
        }
        super.onResume()
    }
    /**
     * Clicks are wired as lambdas in initListener, so this shared handler and the view hooks below
     * have nothing to do.
     */
    override fun onClick(view: View?) {
    }

    override fun findView(
        inflatedView: View?,
        savedInstanceState: Bundle?
    ) {
    }

    override fun initView(
        inflatedView: View?,
        savedInstanceState: Bundle?
    ) {
    }


}
