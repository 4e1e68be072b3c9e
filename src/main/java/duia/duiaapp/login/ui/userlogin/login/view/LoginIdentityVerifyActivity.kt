package duia.duiaapp.login.ui.userlogin.login.view

import androidx.appcompat.app.AppCompatActivity

/** The identity check; another part of the app. */
class LoginIdentityVerifyActivity : AppCompatActivity()
