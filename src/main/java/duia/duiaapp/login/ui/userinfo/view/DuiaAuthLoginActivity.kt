package duia.duiaapp.login.ui.userinfo.view

import androidx.appcompat.app.AppCompatActivity

/** Authorisation for a logged-in user; another part of the app. */
class DuiaAuthLoginActivity : AppCompatActivity()
