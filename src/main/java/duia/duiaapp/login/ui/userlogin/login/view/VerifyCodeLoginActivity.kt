package duia.duiaapp.login.ui.userlogin.login.view

import androidx.appcompat.app.AppCompatActivity

/** The page where the sent code is typed; another part of the app. */
class VerifyCodeLoginActivity : AppCompatActivity()
