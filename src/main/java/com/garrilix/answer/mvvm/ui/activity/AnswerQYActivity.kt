package com.garrilix.answer.mvvm.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The limited-time (QY) challenge page, opened from the challenge home at challenge status 2. Its
 * content comes with the issue "Answer: the challenge itself".
 */
class AnswerQYActivity : AppCompatActivity()
