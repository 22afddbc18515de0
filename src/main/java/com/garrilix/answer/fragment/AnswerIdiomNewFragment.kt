package com.garrilix.answer.fragment

import androidx.fragment.app.Fragment

/**
 * The answer page, opened from the challenge home with lives left. Its content comes with the
 * issue "Answer: the challenge itself".
 */
class AnswerIdiomNewFragment : Fragment()
