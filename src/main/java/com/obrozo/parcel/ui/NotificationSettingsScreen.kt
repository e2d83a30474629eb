package com.obrozo.parcel.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.obrozo.parcel.util.ThirdPartyDefaults
import com.obrozo.parcel.util.getAppSwitch
import com.obrozo.parcel.util.getAppTitle
import com.obrozo.parcel.util.getAppTitles
import com.obrozo.parcel.util.getSystemSmsNotifySwitch
import com.obrozo.parcel.util.getSystemSmsPackages

/** "notification_settings": which notifications become custom messages; usable once access is granted. */
@Composable
fun NotificationSettingsScreen(navController: NavController) {
    val context = LocalContext.current
    fun granted() = context.packageName in NotificationManagerCompat.getEnabledListenerPackages(context)
    val controlsEnabled = remember { mutableStateOf(granted()) }
    // The grant is given in the system's settings, so it is read again on return.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) controlsEnabled.value = granted()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }
    val systemSmsNotifyEnabled = remember { mutableStateOf(getSystemSmsNotifySwitch(context)) }
    val smsCandidates = remember {
        val pm = context.packageManager
        mutableStateOf(
            pm.queryIntentActivities(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), 0)
                .map { it.activityInfo.packageName to it.loadLabel(pm).toString() }
                .distinctBy { it.first }
        )
    }
    val systemSmsPkgs = remember { mutableStateOf(getSystemSmsPackages(context)) }
    val selectedSmsPkg = remember { mutableStateOf(systemSmsPkgs.value.firstOrNull()) }
    val showSmsPicker = remember { mutableStateOf(false) }
    val wechat = ThirdPartyDefaults.WECHAT_PACKAGE
    val pdd = ThirdPartyDefaults.PDD_PACKAGE
    val douyin = ThirdPartyDefaults.DOUYIN_PACKAGE
    val xhs = ThirdPartyDefaults.XHS_PACKAGE
    val wechatTitles = remember { mutableStateOf(getAppTitles(context, wechat)) }
    val wechatEnabled = remember { mutableStateOf(getAppSwitch(context, wechat)) }
    val pddTitle = remember { mutableStateOf(getAppTitle(context, pdd)) }
    val pddEnabled = remember { mutableStateOf(getAppSwitch(context, pdd)) }
    val douyinTitle = remember { mutableStateOf(getAppTitle(context, douyin)) }
    val douyinEnabled = remember { mutableStateOf(getAppSwitch(context, douyin)) }
    val xhsTitle = remember { mutableStateOf(getAppTitle(context, xhs)) }
    val xhsEnabled = remember { mutableStateOf(getAppSwitch(context, xhs)) }
    val enabled = controlsEnabled.value

    Scaffold(topBar = { ScreenTopBar("监听第三方app通知", navController) }) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (!enabled) {
                Text("需要先授予通知使用权，才能读取通知中的取件码")
                Button(onClick = {
                    context.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
                }) { Text("授予通知使用权") }
            }
            Card(modifier = Modifier.fillMaxWidth()) {
                NotificationSettingsContent(
                    enabled, context, systemSmsNotifyEnabled, smsCandidates, selectedSmsPkg, showSmsPicker, systemSmsPkgs
                )
            }
            Card(modifier = Modifier.fillMaxWidth()) {
                with(WechatItemContent(wechat, enabled, context, wechatTitles, wechatEnabled)) { Content() }
            }
            Card(modifier = Modifier.fillMaxWidth()) {
                with(PddItemContent(pdd, enabled, context, pddTitle, pddEnabled)) { Content() }
            }
            Card(modifier = Modifier.fillMaxWidth()) {
                DouyinCardContent(douyin, enabled, context, douyinTitle, douyinEnabled)(this)
            }
            Card(modifier = Modifier.fillMaxWidth()) {
                XiaohongshuCardContent(xhs, enabled, context, xhsTitle, xhsEnabled)(this)
            }
        }
    }
}
