/*
 * Holder of the rain's counters, as ints, and of the task texts, which default to empty strings.
 */
package com.garrilix.common.bean.walk

/** The red-envelope rain: the plays left today, a rain's length and gold a packet, the task that gives a play. */
class RedEnvelopeBean {
    var left_times = 0
    var duration = 0
    var gold_each = 0
    var task_name = ""
    var task_chance = ""
    var task_button = ""
}
