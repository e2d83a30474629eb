/*
 * Renders the home screen's three top-bar actions. A green button opens the "success_sms" route
 * and shows the size of successData. A magenta button opens the "fail_sms" route and shows the
 * size of failedData. An overflow icon button opens a DropdownMenu filled by DropdownMenuContent.
 * isSeniorMode switches every control between an icon with bold bodyMedium text and a compact
 * labelSmall or default-icon form, and it also widens the menu. Both counts are read through
 * State.value during composition, so a change to either list recomposes the labels. Apart from the
 * menu's open flag, which is remembered locally, every other parameter is passed straight through
 * to the menu content.
 */
package com.obrozo.parcel.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.model.SmsData
import com.obrozo.parcel.model.SmsModel
import com.obrozo.parcel.viewmodel.ParcelViewModel

/**
 * TopAppBar actions:
 * - Success button with count
 * - Failed button with count
 * - Menu dropdown
 */
@SuppressLint("AutoboxingStateCreation")
@Composable
internal fun RowScope.TopAppBarActions(
    navController: NavController,
    isSeniorMode: Boolean,
    successData: State<List<SmsData>>,
    failedData: State<List<SmsModel>>,
    context: Context,
    viewModel: ParcelViewModel,
    onSeniorModeChanged: (Boolean) -> Unit,
    preferLockerAddress: MutableState<Boolean>,
    isHorizontalLayout: MutableState<Boolean>,
    showCompleted: MutableState<Boolean>,
    showCodeTime: MutableState<Boolean>
) {
            // 成功按钮 - Senior模式下使用Material图标+文字
            Button(
                onClick = remember(navController) {
                    { navController.navigate("success_sms") }
                },
                colors = ButtonColors(
                    containerColor = Color(0xFF25AF22),
                    contentColor = Color.White,
                    disabledContainerColor = Color.LightGray,
                    disabledContentColor = Color.DarkGray
                ),
                contentPadding = PaddingValues(2.dp)
            ) {
                // Senior mode shows a Check icon and a bold count. For example, a successData list
                // of 3 items renders "已取 3", while normal mode renders "✅已取 3" in the smaller
                // labelSmall style.
                if (isSeniorMode) {
                    // Senior模式：Material图标 + 文字
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.semantics(mergeDescendants = false) {}
                    ) {
                        // A null content description leaves the icon out of accessibility output.
                        // The adjacent text carries the meaning instead.
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                        Spacer(Modifier.width(4.dp))
                        AutoSizeText(
                            text = "已取 ${successData.value.size}",
                            textStyle = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                } else {
                    // 普通模式：Emoji + 文字
                    AutoSizeText(
                        text = "✅已取 ${successData.value.size}",
                        textStyle = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // This 16 dp gap separates the two count buttons. The gap before the menu is a
            // narrower 8 dp.
            Spacer(Modifier.width(16.dp))
            // Keying remember on navController keeps the same click lambda across recompositions
            // until the controller instance changes. The success button above uses the same
            // pattern.
            Button(
                onClick = remember(navController) {
                    { navController.navigate("fail_sms") }
                },
                colors = ButtonColors(
                    containerColor = Color(0xFFAB1A65),
                    contentColor = Color.White,
                    disabledContainerColor = Color.LightGray,
                    disabledContentColor = Color.DarkGray
                ),
                contentPadding = PaddingValues(2.dp)
            ) {
                // The failed button mirrors the success branch, using a Delete icon and
                // failedData's size. For example, 5 failed items show "已删 5" in senior mode and
                // "🗑已删 5" otherwise.
                if (isSeniorMode) {
                    // Senior模式：Material图标 + 文字
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.semantics(mergeDescendants = false) {}
                    ) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                        Spacer(Modifier.width(4.dp))
                        AutoSizeText(
                            text = "已删 ${failedData.value.size}",
                            textStyle = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                } else {
                    // 普通模式：Emoji + 文字
                    AutoSizeText(
                        text = "🗑已删 ${failedData.value.size}",
                        textStyle = MaterialTheme.typography.labelSmall
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
            // The open flag lives in this composable, so it survives recompositions but starts
            // closed again whenever the actions re-enter composition. The icon button sets it to
            // true and onDismissRequest sets it to false. The holder itself is also handed to
            // DropdownMenuContent.
            val showMenu = remember { mutableStateOf(false) }
            // Wrapping both the icon button and the DropdownMenu in one Box makes the menu anchor
            // to this button's position, because DropdownMenu positions itself relative to its
            // parent layout.
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                IconButton(onClick = { showMenu.value = true }) {
                    if (isSeniorMode) {
                        // Senior模式：加大图标 + 文字标签
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.semantics(mergeDescendants = false) {}
                        ) {
                            // Unlike the decorative icons on the count buttons, this icon keeps a
                            // content description, alongside the visible "菜单" label.
                            Icon(
                                imageVector = Icons.Default.MoreVert,
                                contentDescription = "更多选项",
                                modifier = Modifier.size(24.dp)
                            )
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = "菜单",
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    } else {
                        // 普通模式：普通大小图标
                        Icon(imageVector = Icons.Default.MoreVert, contentDescription = "More")
                    }
                }
                // 优化DropdownMenu尺寸
                val menuModifier = if (isSeniorMode) {
                    // In senior mode the menu is stretched to the full available width. The
                    // default Modifier below lets it size to its content.
                    Modifier.fillMaxWidth()
                } else {
                    Modifier
                }
                
                // Visibility comes entirely from showMenu.value. Tapping outside the menu or
                // pressing back triggers onDismissRequest, which clears the flag.
                DropdownMenu(
                    expanded = showMenu.value,
                    onDismissRequest = { showMenu.value = false },
                    modifier = menuModifier
                ) {
                    // 传递isSeniorMode给DropdownMenuContent
                    DropdownMenuContent(
                        context = context,
                        viewModel = viewModel,
                        navController = navController,
                        isSeniorMode = isSeniorMode,
                        onSeniorModeChanged = onSeniorModeChanged,
                        preferLockerAddress = preferLockerAddress,
                        showMenu = showMenu,
                        isHorizontalLayout = isHorizontalLayout,
                        showCompleted = showCompleted,
                        showCodeTime = showCodeTime
                    )
                }
            }
}
