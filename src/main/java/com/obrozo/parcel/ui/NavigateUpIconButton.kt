/*
 * Renders a back-arrow icon button that calls navigateUp on the held NavController when tapped.
 */
package com.obrozo.parcel.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class NavigateUpIconButton(
	private val navController: NavController
) {
	@Composable
	fun Content() {
		IconButton(
			onClick = { navController.navigateUp() }
		) {
			// AutoMirrored flips the arrow in right-to-left layouts, and accessibility services
			// read the content description aloud.
			Icon(
				imageVector = Icons.AutoMirrored.Filled.ArrowBack,
				contentDescription = "返回"
			)
		}
	}
}
