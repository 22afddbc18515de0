package com.garrilix.walk.plays.activity

import androidx.appcompat.app.AppCompatActivity

/** The hundred-yuan cash red-envelope page. */
class CashRedEnvelopeActivity : AppCompatActivity()

/** The red-envelope rain page (extra "url"). */
class HbyActivity : AppCompatActivity()
