/*
 * Holds the inputs for the failed-SMS list from construction and draws them when invoked as a
 * composable with the caller's inner padding. Each SmsModel in the observed state becomes one
 * FailSmsItem row, which gets the same styles, navController, context, readAndParseSms callback
 * and senior-mode flag.
 */
package com.obrozo.parcel.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.obrozo.parcel.model.SmsModel

// Scaffold body of the failed-SMS screen: a centered list of the messages that could not be parsed.
internal class FailSmsScreenContent(
    private val isSeniorMode: Boolean,
    private val failSmsData: State<List<SmsModel>>,
    private val textStyle: TextStyle,
    private val captionStyle: TextStyle,
    private val navController: NavController,
    private val context: Context,
    private val readAndParseSms: () -> Unit,
) {

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Inner padding keeps rows out of the space the caller reserves; senior mode narrows the
        // side margin from 16 dp to 12 dp.
        val modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .padding(horizontal = if (isSeniorMode) 12.dp else 16.dp)

        // Keyed on every captured input, so LazyColumn keeps the same lambda across recompositions
        // until one of them changes.
        val content: LazyListScope.() -> Unit = remember(
            failSmsData, textStyle, captionStyle, navController, isSeniorMode, context, readAndParseSms,
        ) {
            {
                // The value is read inside the list-building lambda, so a new list in the same
                // State object still shows up.
                val list = failSmsData.value
                // An empty list yields no rows.
                items(list) { sms ->
                    FailSmsItem(
                        sms,
                        captionStyle,
                        textStyle,
                        navController,
                        context,
                        readAndParseSms,
                        isSeniorMode
                    )
                }
            }
        }

        LazyColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}
