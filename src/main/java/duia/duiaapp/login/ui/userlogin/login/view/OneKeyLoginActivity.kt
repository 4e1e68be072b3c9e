package duia.duiaapp.login.ui.userlogin.login.view

import androidx.appcompat.app.AppCompatActivity

/** One-key login; another part of the app. */
class OneKeyLoginActivity : AppCompatActivity()
