package duia.duiaapp.login.ui.userlogin.login.view

import androidx.appcompat.app.AppCompatActivity

/** Login by account and password; another part of the app. */
class AccountLoginActivity : AppCompatActivity()
