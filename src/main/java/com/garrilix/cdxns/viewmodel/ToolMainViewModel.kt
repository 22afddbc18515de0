package com.garrilix.cdxns.viewmodel

import androidx.lifecycle.ViewModel

/** The alerts page (and its Hw twin): its state is the app's battery state and the settings. */
class ToolMainViewModel : ViewModel()
