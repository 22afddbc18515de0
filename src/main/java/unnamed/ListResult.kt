package unnamed

/** One page of a paged list: whether it came, whether it starts the list, its items and the total. */
class ListResult<T>(
    val isSuccess: Boolean,
    val isRefresh: Boolean,
    val list: List<T>? = null,
    val total: Int = 0,
    val errMessage: String = "",
) {
    /** More pages follow this one. */
    val hasMore: Boolean get() = isSuccess && !list.isNullOrEmpty() && total > 0
}
