/*
 * Drives the app's start, main, login, register, call and session flows through Robolectric
 * activities, and checks what they show, start and store. Top-level helpers idle the main looper
 * and collect visible texts or views of one type from a view tree. TestBase.reset runs before each
 * test: it puts process-wide flags, device lists and the app status back, and seeds the qv_cloud
 * preferences, so results don't depend on test order. open calls setup and then idles. nextIntent
 * and next then take started intents off the queue one per call, so later calls see only newer
 * starts.
 */
package com.taltalia

import android.Manifest.permission.*
import android.app.*
import android.content.*
import android.content.pm.PackageManager
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.*
import androidx.appcompat.app.AlertDialog
import android.widget.*
import com.hm.lifecycle.api.*
import com.taltalia.common.base.App
import com.taltalia.core.R
import com.taltalia.core.main.MainActivity
import com.taltalia.core.start.StartActivity
import com.taltalia.eye.account.ui.view.*
import com.taltalia.eye.alarm.CallActivity
import com.taltalia.eye.device.setting.UnlockActivity
import com.taltalia.eye.publico.common.*
import com.taltalia.eye.publico.database.AppDatabase
import com.taltalia.eye.publico.dbHelper.DBManager
import com.taltalia.eye.publico.entity.AppInfo
import com.taltalia.eye.publico.event.*
import com.taltalia.eye.publico.helper.*
import com.taltalia.eye.publico.manager.*
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.push.entity.AlarmMessageInfo
import com.taltalia.eye.sdk.*
import com.taltalia.eye.sdk.base.util.SdkBaseUtil
import com.taltalia.openapi.QvOpenSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.*
import java.time.Duration
import java.util.Properties
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

/** The visible texts under view, one a line. */
fun texts(view: View): String = if (!view.isShown) "" else when (view) {
    is TextView -> "${view.text}\n"
    is ViewGroup -> (0 until view.childCount).joinToString("") { texts(view.getChildAt(it)) }
    else -> ""
}

/**
 * Depth-first: a view of the type is returned without looking inside it, and a group returns its
 * children's matches in child order. Hidden views are included, so indexes used by button count
 * them too.
 */
fun <T : View> views(view: View, type: Class<T>): List<T> = if (type.isInstance(view)) listOf(type.cast(view)) else
    (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } } ?: listOf()

/** Resets the process-wide state that a new Application doesn't, and seeds the cloud. */
@RunWith(RobolectricTestRunner::class)
abstract class TestBase {
    val app: Application = RuntimeEnvironment.getApplication()
    // A getter, so it is read anew on each access.
    val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val main: String = MainActivity::class.java.name
    val helper: UserHelper = UserHelper.getInstance()

    @Before
    fun reset() {
        AppVariate.setIsLoginSuccess(false)
        AppVariate.user = null
        AppVariate.setAuthMode(0)
        AppVariate.isPadMode = false
        Constants.isTvDevice = false
        AppConfig.IS_SUPPORT_MERGE_VISITORMODE = false
        DeviceManager.clearDeviceList()
        DeviceManager.waitAcceptShareDevList.clear()
        // Zero is the only status BaseActivity accepts; any other value makes each opened screen
        // relaunch the app.
        AppStatusManager.appStatus = 0
        SdkManager.init(app)
        // Ends any cloud session left by an earlier test.
        QvOpenSDK.getInstance().loginOut {}
        // Pairs are key then value. Tests rely on these entries: a@x with p1 owns device d1 named
        // Door, b@x with p2 owns d2, and visitor mode gets v1.
        store("qv_cloud", "pwd.a@x", "p1", "dev.a@x", "d1:Door", "pwd.b@x", "p2", "dev.b@x", "d2:Gate", "dev.visitor", "v1:Lobby")
    }

    // Arguments alternate key then value. commit writes before returning, so a screen opened next
    // reads the new values.
    fun store(file: String, vararg pairs: String) =
        app.getSharedPreferences(file, 0).edit().apply { pairs.toList().chunked(2) { putString(it[0], it[1]) } }.commit()

    // setup runs the activity through creation to resume. idle then runs posted and delayed work
    // up to three seconds ahead before any assertion.
    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)) =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    // Takes started intents off the queue until one isn't a permission request, dropping those
    // requests; null once the queue is empty.
    fun nextIntent(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

    // The class name for an explicit intent, else the action, for example
    // Settings.ACTION_APPLICATION_DETAILS_SETTINGS or Intent.ACTION_VIEW.
    fun next() = nextIntent()?.let { it.component?.className ?: it.action }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    // The latest dialog shown anywhere, not only one from the current screen.
    fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    fun <T : Activity> root(type: Class<T>, intent: Intent = Intent(app, type)): View = open(type, intent).window.decorView

    // Clicks the index-th Button in tree order, hidden ones included, then idles. In the dialogs
    // used here, 1 confirms and 0 declines.
    fun button(root: View, index: Int) = views(root, Button::class.java)[index].performClick().also { idle() }

    fun grant(vararg permissions: String = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE)) =
        shadowOf(app).grantPermissions(*permissions)

    // Stores a@x with p1 and turns on remember-password, which the start and login screens read.
    fun rememberA() {
        AppInfo.getInstance().updateAppInfo("1", "a@x", "p1")
        SpUtil.getInstance().rememberPwd = true
    }
}

/** The README's start command, not a test: prints and saves (target/screen-N.png) each screen reached. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : TestBase() {
    @Test
    fun start() {
        // With -Dcloud naming a properties file, each entry in it is added to qv_cloud or
        // overrides the seeded one.
        System.getProperty("cloud")?.let { Properties().apply { load(FileInputStream(it)) } }?.forEach { store("qv_cloud", "${it.key}", "${it.value}") }
        grant()
        // Follows a chain of screens: the first intent each screen starts becomes the next screen,
        // until one starts nothing.
        var intent: Intent? = launcher
        var n = 0
        while (intent != null) {
            val root = root(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            println("Screen ${++n}: ${intent.component!!.className}\n${texts(root)}")
            // Uses the decor view's laid-out size. Native graphics mode makes draw produce real
            // pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream("target/screen-$n.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            intent = nextIntent()
        }
    }
}

class AppTest : TestBase() {
    @Test
    fun applicationEventsReachCallbacksHigherPriorityFirst() {
        val calls = mutableListOf<String>()
        // Priorities 1 and 20. The expected list shows each event reaching 20 before 1.
        for (n in listOf(1, 20)) ApplicationLifecycleManager.addCallbacks(object : IApplicationLifecycleCallbacks {
            override fun getPriority() = n
            override fun onCreate(context: Context) { calls += "create $n" }
            override fun onLowMemory() { calls += "low $n" }
            override fun onTerminate() { calls += "end $n" }
            override fun onTrimMemory(level: Int) { calls += "trim$level $n" }
        })
        (app as App).apply { onCreate(); onLowMemory(); onTrimMemory(15); onTerminate() }
        assertEquals("[create 20, create 1, low 20, low 1, trim15 20, trim15 1, end 20, end 1]", "$calls")
        assertSame(app, SdkBaseUtil.getAppContext()) // the core proxy loaded, the ten absent ones skipped
    }

    @Test
    fun givenIdsNameTheAppAndItsTheme() {
        assertEquals("Eye Cloud", app.getString(com.taltalia.cloud.R.string.app_name))
        assertEquals(com.taltalia.cloud.R.style.AppTheme, app.applicationInfo.theme)
    }

    @Test
    fun screenGetsBusEventsOnlyWhileItLives() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val info = views(screen.get().window.decorView, TextView::class.java)[0]
        // At setup the line reads the not-logged-in text. A line starting with null afterwards
        // therefore shows that the posted change refreshed the live screen.
        helper.noLoginInit(false) {}
        assertTrue(info.text.startsWith("null"))
        // destroy runs BaseActivity.onDestroy, which unregisters the screen, so the logout change
        // no longer rewrites the text.
        screen.destroy()
        helper.logout {}
        assertTrue(info.text.startsWith("null"))
    }
}

class StartTest : TestBase() {
    /**
     * The task-root flag is set before setup because the start screen checks it while it is
     * created; false stands for a start while the app already runs.
     */
    private fun start(intent: Intent = launcher, taskRoot: Boolean = true): StartActivity {
        val controller = Robolectric.buildActivity(StartActivity::class.java, intent)
        shadowOf(controller.get()).setIsTaskRoot(taskRoot)
        return controller.setup().get().also { idle() }
    }

    /**
     * The message has the given event and state for device dev1. inLock tells whether the start
     * came from the lock screen.
     */
    private fun alarm(event: Int, state: Int = 0, inLock: Boolean = true) = launcher
        .putExtra("alarm_message_info", AlarmMessageInfo(event, 3, state, "dev1")).putExtra("intent_in_lock", inLock)

    /**
     * Answers the last request with -1, PackageManager.PERMISSION_DENIED, for every permission,
     * then idles so the screen reacts.
     */
    private fun deny(start: StartActivity) = shadowOf(start).lastRequestedPermission.run {
        start.onRequestPermissionsResult(requestCode, requestedPermissions, IntArray(requestedPermissions.size) { -1 })
        idle()
    }

    /**
     * Asks about a new message with the same fields as the one sent, not the same instance.
     */
    private fun accepted(event: Int) = AlarmHelper.getInstance().isAccepted(AlarmMessageInfo(event, 3, 0, "dev1"))

    @Test
    fun startLogsInAsStoredThenOpensMainOnce() {
        grant()
        rememberA()
        SpUtil.getInstance().autoLogin = true
        // Stored credentials with auto-login log in as a@x and finish the start screen.
        assertTrue(start().isFinishing && AppVariate.user!!.account == "a@x")
        // The second next is null, so main starts exactly once.
        assertEquals(listOf(main, null), listOf(next(), next()))
        // reset runs again to clear the session between cases.
        reset()
        SpUtil.getInstance().autoLogin = false
        // Without auto-login but with merged visitor mode, the start enters a no-login session.
        AppConfig.IS_SUPPORT_MERGE_VISITORMODE = true
        start()
        assertTrue(AppVariate.isNoLoginMode() && AppVariate.isLoginSuccess() && next() == main)
        reset()
        // With neither, main opens without a session.
        start()
        assertTrue(!AppVariate.isLoginSuccess() && next() == main)
    }

    @Test
    fun refusedPermissionsStillStartOrAskForSettings() {
        // Denying everything still leads on to main.
        deny(start())
        assertEquals(main, next())
        grant(READ_PHONE_STATE)
        val screen = start()
        // With one permission granted and the rest denied, a dialog offers the settings screen.
        deny(screen)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming opens the app-details settings, and main also starts. The order isn't
        // asserted, so sets are compared.
        assertEquals(setOf(main, Settings.ACTION_APPLICATION_DETAILS_SETTINGS), setOf(next(), next()))
        val request = shadowOf(screen).lastRequestedPermission
        // Tapping the layout asks again, giving a new request.
        screen.findViewById<View>(R.id.main_ll_layout)!!.performClick()
        assertNotSame(request, shadowOf(screen).lastRequestedPermission)
    }

    @Test
    fun protectPasswordHoldsTheStart() {
        grant()
        // A stored protection password makes the start screen show a password dialog first.
        store("sp_util", "protect_pwd", "123456")
        start()
        val input = views(dialog(), EditText::class.java)[0]
        // The input keeps digits only, at most six: 12<3>4 becomes 1234, appending 567 gives
        // 123456, and the later 56 is dropped.
        input.setText("12<3>4")
        input.append("567")
        input.append("56")
        assertEquals("123456", "${input.text}")
        input.setText("111111")
        button(dialog(), 1)
        // A wrong password shows PASS_ERROR and starts nothing.
        assertTrue(app.getString(R.string.PASS_ERROR) == toast() && next() == null)
        input.setText("123456")
        button(dialog(), 1)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing && next() == main)
        val other = start()
        // The dialog can't be cancelled. Its other button finishes the start screen without
        // opening anything.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        button(dialog(), 0)
        assertTrue(other.isFinishing && next() == null)
    }

    @Test
    fun loginChangeCompletesTheStart() {
        grant()
        store("sp_util", "protect_pwd", "1")
        start()
        // A login change posted while the password dialog waits completes the start, and main
        // opens.
        EventBus.getDefault().post(MessageLoginChangeEvent())
        assertEquals(main, next())
    }

    @Test
    fun televisionSetsPadModeAndScreenSidesAreStored() {
        grant()
        start()
        assertFalse(AppVariate.isPadMode || Constants.isTvDevice)
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(4) // television
        start()
        val sp = app.getSharedPreferences("sp_util", 0)
        assertTrue(AppVariate.isPadMode && Constants.isTvDevice && sp.getBoolean("pad_mode", false))
        // Both stored sides are positive, and the short one is at most the long one.
        assertTrue(sp.getInt("screen_short_side_length", 0) in 1..sp.getInt("screen_long_side_length", 0))
    }

    @Test
    fun startClosesAtOnceWhenTheAppRuns() {
        grant()
        // A start screen that isn't the task root finishes at once.
        assertTrue(start(taskRoot = false).isFinishing)
        // So does one brought to front, and it starts nothing.
        assertTrue(start(launcher.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).isFinishing && next() == null)
    }

    @Test
    fun mainScreenShowsTheSessionAndOpensLoginAndLogout() {
        helper.userLogin("a@x", "p1", false, false, false) {}
        val root = root(MainActivity::class.java)
        // Buttons are TextViews, so texts lists them too, but the hidden Log in button is left
        // out.
        assertEquals("a@x\nDevices: Door (d1)\nShares waiting: \nLog out\n", texts(root))
        // Index 1 is Log out, because the hidden Log in button still counts as index 0.
        button(root, 1)
        assertTrue(texts(dialog()).startsWith(app.getString(R.string.config_confirm_logout_tip)))
        button(dialog(), 1)
        assertEquals("Not logged in\nDevices: \nShares waiting: \nLog in\n", texts(root))
        // Log in is now visible, and it opens the login screen.
        button(root, 0)
        assertEquals(LoginActivity::class.java.name, next())
        helper.userLogin("a@x", "p1", false, false, false) {}
        // Ends only the cloud session. Confirming logout afterwards must still close the dialog.
        QvOpenSDK.getInstance().loginOut {}
        button(root, 1)
        button(dialog(), 1)
        assertFalse(dialog().isShown)
    }

    @Test
    fun screenRestoredAfterTheProcessDiedRestartsTheApp() {
        AppStatusManager.appStatus = -1
        // A restored screen relaunches through the launcher, which names StartActivity, and
        // finishes.
        assertTrue(open(MainActivity::class.java).isFinishing && next() == StartActivity::class.java.name)
    }

    @Test
    fun callAlarmsOpenTheCallOrThePreviewScreen() {
        // Event 19 from the lock screen opens CallActivity for dev1, marked as in background, and
        // doesn't accept the alarm.
        assertTrue(start(alarm(19)).isFinishing && !accepted(19))
        val call = nextIntent()!!
        assertEquals("${CallActivity::class.java.name} dev1", "${call.component!!.className} ${call.getParcelableExtra<AlarmMessageInfo>("alarm_message_info")!!.devId}")
        assertTrue(call.hasExtra("intent_in_background") && next() == null)
        start(alarm(45, inLock = false))
        // Event 45 outside the lock screen starts a screen given cloud_type 3 and accepts the
        // alarm.
        assertTrue(nextIntent()!!.getIntExtra("cloud_type", 0) == 3 && accepted(45))
        grant()
        // With permissions granted, state 1 keeps the start screen open.
        assertFalse(start(alarm(38, state = 1)).isFinishing)
        start(alarm(20))
        // Event 20 starts nothing.
        assertNull(next())
        start(alarm(38, inLock = false))
        val indoor = nextIntent()!!
        // Event 38 outside the lock screen is accepted and marked as an auto-accepted indoor call.
        assertTrue(accepted(38) && indoor.getBooleanExtra("auto_accept_indoor_call", false))
        // CallActivity given that intent forwards to PreviewActivity and finishes.
        assertTrue(open(CallActivity::class.java, indoor).isFinishing && next() == PreviewActivity::class.java.name)
    }

    @Test
    fun callScreenShowsTheDeviceAndHangsUp() {
        // setClass retargets the launcher-based intent to CallActivity and keeps its extras.
        val screen = open(CallActivity::class.java, alarm(19).setClass(app, CallActivity::class.java))
        assertTrue(texts(screen.window.decorView).startsWith("Call from dev1\n"))
        // Button 1 hangs up, closing the screen without starting another.
        button(screen.window.decorView, 1)
        assertTrue(screen.isFinishing && next() == null)
    }

    @Test
    fun shareLinkPutsTheDeviceAmongThoseWaiting() {
        grant()
        // An https link adds no share.
        start(launcher.setData(Uri.parse("https://example.com/share?id=s0")))
        assertTrue(DeviceManager.waitAcceptShareDevList.isEmpty())
        // A link in the app's own scheme with an id and a name adds that device, and main lists it
        // as name (id).
        start(alarm(39).setData(Uri.parse("taltalia://share?id=s1&name=Cam")))
        assertTrue(texts(root(MainActivity::class.java)).contains("Shares waiting: Cam (s1)"))
    }

    @Test
    fun unlockShortcutOpensTheDoorUnlockScreen() {
        // The unlock extra opens UnlockActivity for that door even while the app runs.
        assertTrue(start(alarm(46).putExtra("intent_unlock_shortcut_info", "door-7"), taskRoot = false).isFinishing)
        assertEquals("Unlock door-7\n", texts(root(UnlockActivity::class.java, nextIntent()!!)))
        // Without the extra nothing starts.
        assertTrue(start(alarm(46), taskRoot = false).isFinishing && next() == null)
    }
}

class LoginTest : TestBase() {
    private fun login() = open(LoginActivity::class.java)

    private fun Activity.text(id: Int) = findViewById<EditText>(id)!!

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }

    private fun Activity.shown(id: Int) = findViewById<View>(id)!!.isShown

    /**
     * zip stops at the shorter side, so extra fields or values are ignored. The first Button
     * submits.
     */
    private fun Activity.submit(vararg values: String) = apply {
        views(window.decorView, EditText::class.java).zip(values) { field, value -> field.setText(value) }
        button(window.decorView, 0)
    }

    @Test
    fun openShowsTheStoredAccountAndMaskedPassword() {
        rememberA()
        val screen = login()
        val password = screen.text(R.id.et_password)
        // A remembered password shows as a fixed mask, not the real value.
        assertEquals("a@x ●●●●●●●●●●●●●●●", "${screen.text(R.id.et_account).text} ${password.text}")
        assertTrue(password.isEnabled && screen.shown(R.id.account_tv_app_name) && screen.shown(R.id.bt_visitor))
        assertFalse(screen.shown(R.id.account_iv_bottom_logo))
        // Typing into the mask replaces it with only the typed text.
        password.text.append("9")
        assertEquals("9", "${password.text}")
        SpUtil.getInstance().rememberPwd = false
        AppConfig.IS_SUPPORT_MERGE_VISITORMODE = true
        val other = login()
        // Without remember-password the field is empty. With merged visitor mode the visitor
        // button hides, and opening the screen alone enters no-login mode.
        assertTrue(other.text(R.id.et_password).text.isEmpty() && !other.shown(R.id.bt_visitor))
        assertTrue(AppVariate.isNoLoginMode())
    }

    @Test
    fun loginWithTheMaskOrTypedPassword() {
        rememberA()
        val screen = login()
        screen.click(R.id.bt_next)
        // Submitting the mask logs in with the stored password, sets RESULT_OK and finishes.
        assertTrue(shadowOf(screen).resultCode == Activity.RESULT_OK && screen.isFinishing && AppVariate.isLoginSuccess())
        AppVariate.user = null
        for ((values, message) in mapOf(listOf("", "p1") to "Enter the account and the password",
                listOf("a@x", "bad") to "Failed (error 1002)", listOf("c@x", "p1") to "Failed (error 1001)")) {
            val other = login() // a fresh screen: a second tap within 800 ms is dropped
            other.text(R.id.et_account).setText(values[0])
            other.text(R.id.et_password).setText(values[1])
            other.click(R.id.bt_next)
            // Each failure shows its toast and keeps the screen. The user must stay null only in
            // the empty-account case.
            assertTrue(message == toast() && !other.isFinishing && (values[0] != "" || AppVariate.user == null))
        }
    }

    @Test
    fun boxesAndQuickTapsFollowTheRules() {
        val screen = login()
        val remember = screen.findViewById<CheckBox>(R.id.cb_remenber_password)!!
        val auto = screen.findViewById<CheckBox>(R.id.cb_auto_login)!!
        auto.performClick()
        // Checking auto-login also checks remember-password.
        assertTrue(remember.isChecked && auto.isChecked)
        remember.performClick()
        // Unchecking remember-password clears both boxes.
        assertFalse(remember.isChecked || auto.isChecked)
        screen.click(R.id.bt_register)
        screen.click(R.id.bt_register)
        // The second quick tap is dropped, so one RegisterActivity starts.
        assertEquals(listOf(RegisterActivity::class.java.name, null), listOf(next(), next()))
    }

    @Test
    fun fieldsTakeTheirFilters() {
        val screen = login()
        screen.text(R.id.et_account).setText("a b#c@x.com")
        screen.text(R.id.et_password).setText("1234 5678901234567890")
        // The account loses its space and #. The password loses its space and keeps 16 of its 20
        // digits.
        assertEquals("abc@x.com 1234567890123456", "${screen.text(R.id.et_account).text} ${screen.text(R.id.et_password).text}")
    }

    @Test
    fun visitorLogsInWithoutAnAccount() {
        val screen = login()
        screen.click(R.id.bt_visitor)
        // Visitor login stores the name visitor, enters no-login mode and closes the screen.
        assertTrue(DBManager.getInstance(app).loginName == "visitor" && AppVariate.isNoLoginMode() && screen.isFinishing)
    }

    @Test
    fun registerCreatesTheAccountAndLoginFollows() {
        open(RegisterActivity::class.java).submit("", "")
        // Empty fields show the prompt toast.
        assertEquals("Enter the account and the password", toast())
        val result = shadowOf(open(RegisterActivity::class.java).submit("n@x", "pw")).resultIntent
        // A new account comes back with its email and password in the result intent.
        assertEquals("n@x pw", result.getStringExtra("email") + " " + result.getStringExtra("userPassword"))
        open(RegisterActivity::class.java).submit("n@x", "other")
        // Registering the same email again fails with 1003.
        assertEquals("Failed (error 1003)", toast())
        val screen = login()
        screen.click(R.id.bt_register)
        // Passing that result back to the login screen logs in and finishes it.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        assertTrue(screen.isFinishing && AppVariate.isLoginSuccess())
    }

    @Test
    fun resetPasswordSetsANewPasswordAndLoginFollows() {
        rememberA()
        val screen = login()
        screen.click(R.id.bt_loss_password)
        val request = shadowOf(screen).nextStartedActivityForResult.intent
        val reset = open(ResetPasswordActivity::class.java, request)
        // The lost-password screen is started for result with the account, which it shows
        // prefilled.
        assertEquals("a@x", "${views(reset.window.decorView, EditText::class.java)[0].text}")
        val result = shadowOf(reset.submit("a@x", "p2")).resultIntent
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result)
        // Returning the reset result logs in and stores the new password.
        assertTrue(result.getStringExtra("account") == "a@x" && screen.isFinishing && AppInfo.getInstance().password == "p2")
        open(ResetPasswordActivity::class.java).submit("z@x", "p3")
        // An unknown account fails with 1001.
        assertEquals("Failed (error 1001)", toast())
    }

    @Test
    fun newerPublishedVersionOffersTheUpdate() {
        store("qv_cloud", "version", "1.0.0")
        login()
        // Publishing 1.0.0 shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        store("qv_cloud", "version", "1.0.10", "version.details", "Faster", "version.url", "https://example.com/app", "version.force", "true")
        login()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("New version 1.0.10\nFaster\nUpdate\n", texts(dialog.window!!.decorView))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A forced newer version shows a dialog that can't be cancelled. It stays open after its
        // button opens the view intent.
        assertTrue(next() == Intent.ACTION_VIEW && dialog.isShowing && !shadowOf(dialog).isCancelable)
    }

    @Test
    fun backGoesToTheMainScreen() {
        login().onBackPressed()
        // Back from login opens main.
        assertEquals(main, next())
    }
}

class SessionTest : TestBase() {
    private var code = 0
    private val events = mutableListOf<String>()

    @Subscribe
    fun on(event: Any) { events += (event as? AlarmPushEvent)?.isOpen?.toString() ?: event.javaClass.simpleName }

    private fun login(account: String, password: String, remember: Boolean = true) =
        helper.userLogin(account, password, remember, false, false) { code = it }

    /**
     * Reads as devices in memory / devices in the database / stored current account id.
     */
    private fun state() = DeviceManager.deviceList.joinToString { it.id } + " / " +
        AppDatabase.getDeviceAllInfoList().joinToString { it.id } + " / " + SpUtil.getInstance().currentLoginAccountId

    private fun logoutDialog(button: Int) {
        // Opens a MainActivity only to host the dialog. Button 1 confirms and 0 cancels.
        helper.showConfirmLogoutDialog(open(MainActivity::class.java)) { code = it }
        button(dialog(), button)
    }

    @Test
    fun userLoginChecksThePasswordAndLoadsTheAccount() {
        EventBus.getDefault().register(this)
        login("a@x", "bad")
        assertEquals(1002, code)
        login("c@x", "p1")
        // A wrong password gives 1002. An unknown account gives 1001 and stores no account.
        assertTrue(code == 1001 && AppInfo.getInstance().account == null && !AppVariate.isLoginSuccess())
        login("a@x", "p1", remember = false)
        EventBus.getDefault().unregister(this)
        val id = AppVariate.user!!.id
        // Success posts one login change. When not remembering it stores an empty password, and it
        // loads d1 into memory and the database.
        assertEquals("0 [MessageLoginChangeEvent] a  d1 / d1 / $id", "$code $events ${AppVariate.user!!.nickName} ${AppInfo.getInstance().password} ${state()}")
        assertTrue(AppVariate.isLoginSuccess() && !SpUtil.getInstance().rememberPwd)
        login("b@x", "p2")
        // Logging in as b@x replaces the devices with d2.
        assertEquals("p2 d2 / d2", "${AppInfo.getInstance().password} ${state().substringBeforeLast(" /")}")
    }

    @Test
    fun noLoginInitEntersVisitorMode() {
        helper.noLoginInit(false) { code = it }
        assertTrue(code == 0 && AppVariate.isNoLoginMode() && AppVariate.isLoginSuccess())
        // Visitor mode stores account id visitor, an empty password, device v1 and current account
        // id -2.
        assertEquals("visitor  v1 / v1 / -2", "${AppInfo.getInstance().accountId} ${AppInfo.getInstance().password} ${state()}")
    }

    @Test
    fun logoutClearsTheSessionAfterTheDialog() {
        login("a@x", "p1")
        DeviceManager.waitAcceptShareDevList.add(com.taltalia.qvweb.publico.entity.QvDevice("s1", "Cam"))
        logoutDialog(0)
        // Cancelling keeps the session.
        assertTrue(AppVariate.isLoginSuccess())
        EventBus.getDefault().register(this)
        logoutDialog(1)
        EventBus.getDefault().unregister(this)
        // Confirming posts the logout, a login change and an AlarmPushEvent with isOpen false. It
        // clears the name and the in-memory devices and sets the id to -1, while d1 stays in the
        // database.
        assertEquals("0 [MessageLoginOutEvent, MessageLoginChangeEvent, false] null  / d1 / -1", "$code $events ${DBManager.getInstance(app).loginName} ${state()}")
        assertTrue(AppVariate.user == null && !AppVariate.isLoginSuccess() && DeviceManager.waitAcceptShareDevList.isEmpty())
        assertFalse(app.getSharedPreferences("sp_util", 0).getBoolean("is_login", true))
        AppVariate.setIsLoginSuccess(true)
        helper.logout { code = it } // the cloud has no session: its code is passed on, the app's kept
        assertTrue(code == 1004 && AppVariate.isLoginSuccess())
        AppConfig.IS_SUPPORT_MERGE_VISITORMODE = true
        login("a@x", "p1")
        logoutDialog(1)
        // With merged visitor mode, logout also clears IS_SUPPORT_LOGIN_AGAIN and keeps visitor as
        // the login name.
        assertFalse(AppVariate.IS_SUPPORT_LOGIN_AGAIN || AppVariate.isLoginSuccess())
        assertEquals("visitor", DBManager.getInstance(app).loginName)
    }

    @Test
    fun accountChangeRemovesTheOldAccountsDownloads() {
        val downloads = app.getSystemService(DownloadManager::class.java)!!
        // One download is queued before each step. Entering visitor mode first and switching to
        // a@x each remove every queued download, while entering visitor mode again keeps its one,
        // giving 0, 1, 0.
        val counts = listOf({ helper.noLoginInit(false) {} }, { helper.noLoginInit(false) {} }, { login("a@x", "p1") }).map {
            downloads.enqueue(DownloadManager.Request(Uri.parse("http://localhost/clip.mp4")))
            it()
            downloads.query(DownloadManager.Query()).use { cursor -> cursor.count }
        }
        assertEquals(listOf(0, 1, 0), counts)
    }

    @Test
    fun requestLoginOpensTheLoginScreen() {
        val screen = open(MainActivity::class.java)
        helper.requestLogin(screen)
        // Without a code the login screen opens with a plain start.
        assertEquals(LoginActivity::class.java.name, next())
        helper.requestLogin(screen, 7)
        // With a code it is started for result under that code.
        assertEquals(7, shadowOf(screen).nextStartedActivityForResult.requestCode)
    }
}
