/*
 * Shows a screen for grouping addresses under tags. It loads the saved address-to-tag map, then
 * loads all addresses and keeps only the untagged ones, and lists the two groups as cards in
 * separate sections. Tagging works in two ways: a single card opens TagDialog for that one
 * address, or selection mode collects several addresses and confirms them together. When a tag is
 * confirmed, it is saved for every address in selectedAddresses and the data is reloaded. Removing
 * a tag changes the stored map and the local lists at once, with no reload.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Card
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.circle
import androidx.graphics.shapes.star
import androidx.navigation.NavController
import com.obrozo.parcel.R
import com.obrozo.parcel.ui.components.TagDialog
import com.obrozo.parcel.util.addLog
import com.obrozo.parcel.util.getAddressMappings
import com.obrozo.parcel.util.removeAddressMapping
import com.obrozo.parcel.util.saveAddressMapping
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps all screen state in remembered Compose state, so it lasts across recompositions but not
 * past leaving the composition. onCallback runs after every stored change, so the caller can react
 * to new mappings.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3ExpressiveApi::class)
fun AddressGroupScreen(context: Context, navController: NavController, onCallback: () -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    var isLoading by remember { mutableStateOf(true) }
    // Holds only addresses that have no tag. loadData filters out tagged ones, and removeMapping
    // adds an address back once its tag is gone.
    var allAddresses by remember { mutableStateOf<List<String>>(emptyList()) }
    // Keys are addresses and values are tags. Each update replaces the whole map with a fresh read
    // from storage, and the screen never edits it in place.
    var addressMappings by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    // 多选相关状态
    var selectionMode by remember { mutableStateOf(false) }
    // A snapshot state list, so the title count and each card's contains check recompose whenever
    // an address is added or removed.
    val selectedAddresses = remember { mutableStateListOf<String>() }

    // Dialog inputs: a null currentAddress means a batch from selection mode, and tagText is the
    // tag shown in the dialog when it opens.
    var showDialog by remember { mutableStateOf(false) }
    var currentAddress by remember { mutableStateOf<String?>(null) }
    var tagText by remember { mutableStateOf("") }

    // The removal is stored first, then the mappings are reread so the list shows what was
    // actually saved. The address goes back into allAddresses, so it shows as untagged again.
    fun removeMapping(address: String) {

        removeAddressMapping(context, address)
        addressMappings = getAddressMappings(context)
        allAddresses = (allAddresses + address).sorted()
        onCallback()

    }

    // Stores one mapping and rereads the map but leaves allAddresses alone, so a newly tagged
    // address also stays in the untagged list until the next loadData. A batch calls this once per
    // address; with three selected, that means three writes, three rereads and three onCallback
    // calls.
    fun saveMapping(address: String, tag: String) {
        saveAddressMapping(context, address, tag)
        addressMappings = getAddressMappings(context)
        onCallback()

    }

    /**
     * 加载数据
     */
    fun loadData() {
        // Runs in the composition's coroutine scope, so leaving the screen cancels it. Mappings
        // are read first, because the filter below needs them to drop addresses that already have
        // a tag.
        coroutineScope.launch {
            isLoading = true
            try {
                addressMappings = getAddressMappings(context)
                // Only loadAddresses and the filter move to the IO dispatcher. The `in` check on a
                // Map tests keys, so any address with a saved tag is left out.
                val addresses = withContext(Dispatchers.IO) {
                    loadAddresses(context).filter { it !in addressMappings }
                }
                allAddresses = addresses
            } catch (e: Exception) {
                // On failure the error is logged and allAddresses keeps its previous value.
                // Whatever was assigned before the exception stays.
                addLog(context, "加载地址列表失败: ${e.message}")
            }
            // Reached after both success and a caught exception, so the spinner always gives way
            // to the list.
            isLoading = false
        }
    }

    // Keyed on Unit, so the initial load runs once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        loadData()
    }

    Scaffold(
        containerColor = Color.Transparent,
        topBar = {
            // 顶部标题栏
            CenterAlignedTopAppBar(
                title = {
                    if (selectionMode) {
                        // Counts the addresses selected so far, whichever section they come from.
                        Text(text = "已选择${selectedAddresses.size}个", style = MaterialTheme.typography.titleMedium)
                    } else {
                        Text(text = "地址管理", style = MaterialTheme.typography.titleMedium)
                    }
                },
                navigationIcon = {
                    if (selectionMode) {
                        // Leaving selection mode also empties the selection, so no hidden
                        // selection carries over to a later single-address edit.
                        IconButton(onClick = {
                            selectionMode = false
                            selectedAddresses.clear()
                        }) {
                            Icon(painterResource(R.drawable.back_translate), null)
                        }
                    } else {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(painterResource(R.drawable.back_translate), null)
                        }
                    }
                },
                actions = {
                    if (selectionMode) {
                        // Confirm action: if anything is selected, it opens the dialog in batch
                        // mode with no current address and an empty tag. If nothing is selected,
                        // it just leaves selection mode.
                        IconButton(onClick = {
                            // 有选中地址时打开标签对话框
                            if (selectedAddresses.isNotEmpty()) {
                                currentAddress = null
                                tagText = ""
                                showDialog = true
                            } else {
                                selectionMode = false
                            }
                        }) {
                            Icon(painterResource(R.drawable.check), null)
                        }
                    } else {
                        // Entering selection mode starts from an empty selection.
                        IconButton(onClick = {
                            selectionMode = true
                            selectedAddresses.clear()
                        }) {
                            Icon(painterResource(R.drawable.checkbox), null)
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
        },
        content = { padding ->
            if (isLoading) {
                // 显示加载圈
                LoadingIndicator(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    color = MaterialTheme.colorScheme.primary,
                    polygons = listOf(
                        RoundedPolygon.circle(),
                        RoundedPolygon.star(
                            5,
                            innerRadius = 0.8f,
                            rounding = CornerRounding(0.3f),
                            innerRounding = CornerRounding(0.3f)
                        )
                    )
                )
            } else {
                // Both sections are built as separate items with no keys, one header item and one
                // card item per address, and the list is rebuilt from the current state on each
                // recomposition.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                        .padding(padding),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // 已归类区域
                    if (addressMappings.isNotEmpty()) {
                        item {
                            SectionHeader("已归类地址 (${addressMappings.size})")
                        }
                        // Cards appear in the iteration order of the map that getAddressMappings
                        // returned.
                        addressMappings.forEach { (address, tag) ->
                            item {
                                // In selection mode, a tap toggles membership. Otherwise the tag
                                // chip opens the dialog prefilled with the current tag, and the
                                // selection is set to exactly this address so the save loop writes
                                // one mapping.
                                AddressCard(
                                    address = address,
                                    tag = tag,
                                    isSelected = selectedAddresses.contains(address),
                                    isSelectionMode = selectionMode,
                                    onClick = {
                                        if (selectionMode) {
                                            // Toggle: a second tap on a selected address removes
                                            // it. A list can hold duplicates, but this check keeps
                                            // each address in it only once.
                                            if (selectedAddresses.contains(address)) {
                                                selectedAddresses.remove(address)
                                            } else {
                                                selectedAddresses.add(address)
                                            }
                                        }
                                    },
                                    onEditClick = {
                                        if (!selectionMode) {
                                            currentAddress = address
                                            tagText = tag
                                            selectedAddresses.clear()
                                            selectedAddresses.add(address)
                                            showDialog = true
                                        }
                                    },
                                    onDeleteClick = {
                                        removeMapping(address)
                                    }
                                )
                            }
                        }
                    }
                    // 未归类区域
                    if (allAddresses.isNotEmpty()) {
                        item {
                            SectionHeader("未归类地址 (${allAddresses.size})")
                        }
                        // Untagged addresses are shown in the order held in allAddresses. After a
                        // removal that list is sorted; after a load it keeps loadAddresses' order.
                        allAddresses.forEach { addr ->
                            item {
                                // onEditClick has no selection-mode check here, because
                                // AddressCard shows the edit button only outside selection mode
                                // and shows no chip for a null tag. onDeleteClick is empty because
                                // the delete button appears only on tagged cards.
                                AddressCard(
                                    address = addr,
                                    tag = null,
                                    isSelected = selectedAddresses.contains(addr),
                                    isSelectionMode = selectionMode,
                                    onClick = {
                                        if (selectionMode) {
                                            if (selectedAddresses.contains(addr)) {
                                                selectedAddresses.remove(addr)
                                            } else {
                                                selectedAddresses.add(addr)
                                            }
                                        }
                                    },
                                    onEditClick = {
                                        currentAddress = addr
                                        tagText = ""
                                        selectedAddresses.clear()
                                        selectedAddresses.add(addr)
                                        showDialog = true
                                    },
                                    onDeleteClick = { }
                                )
                            }
                        }
                    }
                }
            }
        })

    // 标签设置对话框
    if (showDialog) {
        // Passes a copy of the selection, so the dialog gets a fixed list. Dismissing closes it,
        // leaves selection mode and drops the selection without saving anything.
        TagDialog("设置归类标签", currentAddress,  tagText, addressMappings, selectedAddresses.toList(), { showDialog = false
            selectionMode = false
            selectedAddresses.clear() },
            { tag -> // 为选中的地址保存标签
                if (tag.isNotBlank()) {
                    // A blank tag is ignored and the dialog stays open. Otherwise the loop reads
                    // the live list, which saveMapping never changes, so iterating it here is
                    // stable.
                    selectedAddresses.forEach { address ->
                        saveMapping(address, tag)
                    }
                    // The selection is cleared only after all saves, because the loop above needs
                    // it. loadData then removes the newly tagged addresses from the untagged
                    // section.
                    showDialog = false
                    selectionMode = false
                    selectedAddresses.clear()
                    // 重新加载数据
                    loadData()
                }
            })
    }
}

/**
 * Bold section title in a full-width row with vertical padding, used for both address groups.
 */
@Composable
internal fun SectionHeader(title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,

    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * A stateless card. isSelected controls the highlight border and the filled check circle, and
 * isSelectionMode switches the row between the selection circle and the edit or delete buttons.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddressCard(
    address: String,
    tag: String?,
    isSelected: Boolean,
    isSelectionMode: Boolean,
    onClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // The border is added only for a selected card and uses the same 12dp corners as the clip, so
    // the outline follows the card's shape.
    val borderModifier = if (isSelected) {
        Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(12.dp))
    } else {
        Modifier
    }

    // The clip comes before clickable, so the tap ripple stays inside the rounded corners. The
    // card is always tappable, but the screen's onClick acts only in selection mode.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .then(borderModifier)
            .clickable { onClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 选择状态图标
            if (isSelectionMode) {
                // Selection marker: filled with the primary color and showing a white check when
                // selected, otherwise only a primary outline.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape)
                        .background(
                            if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent
                        )
                        .border(2.dp, MaterialTheme.colorScheme.primary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (isSelected) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color.White
                        )
                    }
                }
                Spacer(modifier = Modifier.width(12.dp))
            }

            // weight(1f) gives the text column all remaining width, so the trailing button stays
            // at the end. Long addresses are cut to two lines with an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = address,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                if (tag != null) {
                    Spacer(modifier = Modifier.height(6.dp))
                    // The tag chip is itself clickable and calls onEditClick. For tagged cards the
                    // screen ignores that call in selection mode.
                    Surface(
                        shape = RoundedCornerShape(16.dp),
                        color = MaterialTheme.colorScheme.primaryContainer,
                        onClick = { onEditClick() }
                    ) {
                        Text(
                            text = tag,
                            style = MaterialTheme.typography.labelSmall,
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 4.dp)
                        )
                    }
                }
            }

            // 非选择模式下的操作按钮
            if (!isSelectionMode) {
                // Outside selection mode, a tagged card offers delete and an untagged card offers
                // edit. No card shows both, and no card shows either while selecting.
                if (tag != null) {
                    IconButton(onClick = onDeleteClick) {
                        Icon(
                            painterResource(R.drawable.delete),
                            contentDescription = null
                        )
                    }
                } else {
                    IconButton(onClick = onEditClick) {
                        Icon(
                            painterResource(R.drawable.edit),
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}
