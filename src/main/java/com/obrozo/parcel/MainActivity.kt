/*
 * Runs the app's single activity. It builds ParcelViewModel, fills it with saved data, listens for
 * the custom-message broadcast, hosts the Compose navigation graph and asks for READ_SMS. Every
 * screen that changes messages, rules or tags gets readAndParseSms as a callback. That callback
 * reruns the view model's loadAndProcess in the lifecycle scope and only then refreshes the
 * widgets, so widgets always follow a reload. The receiver is registered in onCreate and
 * unregistered in onDestroy, so it lives exactly as long as the activity.
 */
package com.obrozo.parcel

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.obrozo.parcel.ui.AddCustomSmsScreen
import com.obrozo.parcel.ui.AddRuleScreen
import com.obrozo.parcel.ui.AddressGroupScreen
import com.obrozo.parcel.ui.FailSmsScreen
import com.obrozo.parcel.ui.HomeScreen
import com.obrozo.parcel.ui.NotificationSettingsScreen
import com.obrozo.parcel.ui.RulesScreen
import com.obrozo.parcel.ui.SuccessSmsScreen
import com.obrozo.parcel.util.ACTION_CUSTOM_SMS_ADDED
import com.obrozo.parcel.util.getAllSaveData
import com.obrozo.parcel.viewmodel.ParcelViewModel
import com.obrozo.parcel.widget.ParcelWidget
import com.obrozo.parcel.widget.ParcelWidgetLarge
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    /**
     * The factory passes null and the application context. Because viewModels keeps one instance
     * across configuration changes, every screen below shares the same state.
     */
    val viewModel: ParcelViewModel by viewModels {
        viewModelFactory { initializer { ParcelViewModel(null, applicationContext) } }
    }

    /**
     * This is registered as a property initializer because registerForActivityResult must be
     * called before the activity starts. A denial triggers no reload from here.
     */
    private val requestSmsPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) readAndParseSms()
        }

    // A custom message saved elsewhere (a notification, say) shows at once.
    private val customSmsAdded = object : BroadcastReceiver() {
        // Each broadcast launches its own reload coroutine, so several quick broadcasts each run
        // loadAndProcess once.
        override fun onReceive(context: Context, intent: Intent) = readAndParseSms()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so whatever it puts into viewModel is already there for the
        // first composition.
        getAllSaveData(this, viewModel)
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. ParcelNotificationListener
        // runs in this app, so its broadcasts still arrive.
        ContextCompat.registerReceiver(
            this, customSmsAdded, IntentFilter(ACTION_CUSTOM_SMS_ADDED), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        setContent {
            MaterialTheme {
                val navController = rememberNavController()
                // These route strings must match the navigate calls elsewhere, such as "add_rule/"
                // + sms.id in FailSmsItem and "add_custom_sms/" in the home menu.
                NavHost(navController = navController, startDestination = "home") {
                    composable("home") { HomeScreen(viewModel, navController, ::updateAllWidget) }
                    composable("success_sms") { SuccessSmsScreen(viewModel, navController, ::readAndParseSms) }
                    composable("fail_sms") { FailSmsScreen(viewModel, navController, ::readAndParseSms) }
                    composable("add_rule/{id}") {
                        // A missing id becomes "", and AddRuleScreen then finds no message and
                        // shows an empty body.
                        AddRuleScreen(it.arguments?.getString("id") ?: "", viewModel, navController, ::readAndParseSms)
                    }
                    composable("rules") { RulesScreen(viewModel, navController, ::readAndParseSms) }
                    composable("add_custom_sms/{address}") {
                        AddCustomSmsScreen(it.arguments?.getString("address") ?: "", navController, ::readAndParseSms)
                    }
                    composable("notification_settings") { NotificationSettingsScreen(navController) }
                    composable("address_group") { AddressGroupScreen(this@MainActivity, navController, ::readAndParseSms) }
                    // The home menu navigates to "add_custom_sms/" with nothing after the slash.
                    // This exact route takes that string and opens the screen with an empty
                    // address, so the text field starts empty.
                    composable("add_custom_sms/") { AddCustomSmsScreen("", navController, ::readAndParseSms) }
                }
            }
        }
        // The prompt appears only when the permission is missing. If the user grants it, the
        // result callback above performs the first reload.
        if (checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            requestSmsPermission.launch(Manifest.permission.READ_SMS)
        }
    }

    override fun onDestroy() {
        // This pairs with the registerReceiver in onCreate. Without it the destroyed activity's
        // receiver would stay registered.
        unregisterReceiver(customSmsAdded)
        super.onDestroy()
    }

    /** Reads the system and custom messages of the saved time filter, then shows them. */
    fun readAndParseSms() {
        // lifecycleScope cancels the work if the activity is destroyed. updateAllWidget is called
        // only after loadAndProcess returns, so widgets are drawn from the new data.
        lifecycleScope.launch {
            viewModel.loadAndProcess()
            updateAllWidget()
        }
    }

    /**
     * This refreshes the ParcelWidgetLarge provider through ParcelWidget's helper. HomeScreen also
     * receives it as a callback.
     */
    fun updateAllWidget() {
        ParcelWidget.updateAllByProvider(this, ParcelWidgetLarge::class.java, viewModel)
    }
}
