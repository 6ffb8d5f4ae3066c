package listeners

interface OnItemClickListener {
    fun onItemClick(position: Int)
}
