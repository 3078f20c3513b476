/*
 * Adapter for a RecyclerView that shows TV brands in two modes: a browse list and a search list.
 * In the browse list, section-header strings are mixed in with brand entries inside `items`. In
 * the search list (`opened` true), only `filteredBrands` is shown. `setBrandList` loads the brands
 * and builds the headers, `filter` fills the search results from `sourceBrands`, and `setOpened`
 * switches mode. `getItemViewType` reads the mode to choose a row kind, `onCreateViewHolder`
 * inflates the matching layout, and `onBindViewHolder` fills in the name, background and remote
 * count. Taps on brand rows go to the `BrandClickListener`.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import listeners.BrandClickListener
import utils.RootViewHelper
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.codec.DeviceKind
import app.models.TvBrand
import bravilia.android.tv.universal.remotecontrollerapp.R

/**
 * `remoteSelection` is read only in browse mode: IR_REMOTE gives brand rows the IR layout and
 * grey/white title colouring, and any other kind gives the plain brand layout.
 */
class RemoteBrandAdapter(
    private val remoteSelection:DeviceKind,
    private val onItemClick:
    BrandClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds String headers and TvBrand entries side by side, so browse-mode positions index this
     * list and each entry must be type-checked or cast.
     */
    private val items = ArrayList<Any>()
    private val allBrands = ArrayList<TvBrand>()
    private val filteredBrands = ArrayList<TvBrand>()
    /**
     * The list that `filter` searches; it is replaced only by `setBrandList`.
     */
    private val sourceBrands = ArrayList<TvBrand>()

    /**
     * When true, the adapter is in search mode: item count, view types and binding all come from
     * `filteredBrands` instead of `items`.
     */
    private var opened = false
    private val viewTypeHeader = 1
    private val viewTypeBrand = 2
    private val viewTypeIrBrand = 3
    private val viewTypeSearch = 4
    /**
     * Maps the brand index at which a header was inserted to its title; its size is the number of
     * headers already added, which `setBrandList` uses as the insertion offset.
     */
    private val sectionTitles = HashMap<Int, String>()

    /**
     * Returns the adapter's own list, so callers that change it also change what is displayed
     * without any notify call.
     */
    fun getFilteredBrands(): ArrayList<TvBrand> {
        return filteredBrands
    }

    /**
     * Search mode has no headers, so this is always false while `opened` is true.
     */
    fun isHeaderAt(position: Int): Boolean {
        return if (!opened) items[position] is String else false
    }

    fun isOpened(): Boolean {
        return opened
    }

    override fun getItemCount(): Int {
        return if (opened) filteredBrands.size else items.size
    }

    /**
     * For example, in browse mode with IR_REMOTE, a String entry gives 1 (header) and a TvBrand
     * gives 3; in search mode every position gives 4.
     */
    override fun getItemViewType(position: Int): Int {

        return if (!opened) {
            if (remoteSelection == DeviceKind.IR_REMOTE) {
                if (items[position] is String) {
                    viewTypeHeader
                } else {
                    viewTypeIrBrand
                }
            }else{
                if (items[position] is String) {
                    viewTypeHeader
                } else {
                    viewTypeBrand
                }
            }

        } else {
            viewTypeSearch
        }
    }

    /**
     * A null or empty query gives an empty result, not the full list. Matching is a
     * case-insensitive substring test on `brandName`. If an exception is thrown inside the loop,
     * `filteredBrands` keeps its previous contents, because it is cleared only after the loop
     * ends.
     */
    fun filter(queryText: String?) {
        try {
            val mList = ArrayList<TvBrand>()
            if (!TextUtils.isEmpty(queryText)) {
                for (brand in sourceBrands) {
                    if (brand.brandName?.lowercase()!!.contains(queryText!!.lowercase())) {
                        mList.add(brand)
                    }
                }
            }
            filteredBrands.clear()
            filteredBrands.addAll(mList)
            notifyDataSetChanged()
            // `filteredBrands` already holds its own references, so clearing the local list does
            // not empty it.
            mList.clear()
        } catch (e: Exception) {

        }
    }

    fun setOpened(value: Boolean) {
        opened = value
        notifyDataSetChanged()
    }

    /**
     * The argument must not be null; the `!!` throws on null before any list is refilled, though
     * the three brand lists have already been cleared.
     */
    fun setBrandList(mBrandList: ArrayList<TvBrand>?) {

        allBrands.clear()
        filteredBrands.clear()
        sourceBrands.clear()
        sourceBrands.addAll(mBrandList!!)
        allBrands.addAll(mBrandList)

        items.clear()
        items.addAll(mBrandList)

        sectionTitles.clear()
        // Headers are built only in browse mode; calling this while `opened` is true leaves
        // `items` without headers, and `setOpened(false)` does not rebuild them.
        if (!opened) {
            // Insert a section header before the first brand of each group
            sourceBrands.forEachIndexed { index, category ->
                if (category.famousBrand) {
                    if (!sectionTitles.containsValue("Popular Brands")) {
                        // Worked case: brands [A famous, B famous, C not]. At index 0, "Popular
                        // Brands" is inserted at 0+0, giving [P, A, B, C]. At index 2, "Others" is
                        // inserted at 2+1=3, giving [P, A, B, O, C]. Only the first brand of each
                        // kind gets a header, so famous brands must come first and be contiguous
                        // for the sections to read correctly.
                        items.add(index + sectionTitles.size, "Popular Brands")
                        sectionTitles[index] = "Popular Brands"
                    }
                } else {
                    if (!sectionTitles.containsValue("Others")) {
                        items.add(index + sectionTitles.size, "Others")
                        sectionTitles[index] = "Others"
                    }

                }
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // Search rows index `filteredBrands` by position; the count starts hidden on every
            // bind, because holders are reused.
            holder.itemViewType == viewTypeSearch -> {
                (holder as BrandViewHolder).getCountText().visibility = View.GONE
                holder.getTitleText().text = filteredBrands[position].brandName

                if (filteredBrands[position].models != null) {
                    if (filteredBrands[position].models!!.size > 0) {
                        var text = holder.itemView.context?.getString(R.string.text_remotes)

                        if (filteredBrands[position].models!!.size == 1) {
                            text = holder.itemView.context?.getString(R.string.text_remote)
                        }
                        // Gives a label such as "3" plus the plural string, or the singular string
                        // when there is exactly one model.
                        holder.getCountText().text = "${filteredBrands[position].models?.size} $text"
                        // The count is shown only if `opened` is false at bind time. Search rows
                        // are created only while `opened` is true, so in practice the count stays
                        // hidden.
                        if (!opened){
                            holder.getCountText().visibility = View.VISIBLE
                        }
                    }
                }else{
                    holder.getCountText().visibility = View.GONE
                }

                // This click handler captures the bind-time position, whereas the browse branches
                // below read `adapterPosition` when the click happens.
                holder.itemView.setOnClickListener { v ->
                    onItemClick.onBrandClick(filteredBrands[position])
                }
            }

            holder.itemViewType == viewTypeIrBrand -> {
                // The entry named "Other Brand" (after trimming) gets a grey title and every other
                // brand a white one; both branches set a colour so a reused holder never keeps the
                // previous row's colour.
                if((items[position] as TvBrand).brandName.trim().equals("Other Brand")){
                    (holder as BrandViewHolder).getTitleText().setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.grey_text,
                        )
                    )
                }else{
                    (holder as BrandViewHolder).getTitleText().setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.white,
                        )
                    )
                }

                // `brandcolor` is passed to `setBackgroundResource`, so it must be a valid
                // resource id.
                holder.getRowLayout()
                    .setBackgroundResource((items[position] as TvBrand).brandcolor)

                holder.getTitleText().text =
                    (items[position] as TvBrand).brandName

                if ((items[position] as TvBrand).models != null) {
                    if ((items[position] as TvBrand).models!!.size > 0) {
                        var text = holder.itemView.context?.getString(R.string.text_remotes)

                        if ((items[position] as TvBrand).models!!.size == 1) {
                            text = holder.itemView.context.getString(R.string.text_remote)
                        }
                        holder.getCountText().text =
                            "${(items[position] as TvBrand).models?.size} $text"
                        holder.getCountText().visibility = View.VISIBLE
                    } else {
                        holder.getCountText().visibility = View.GONE
                    }
                } else {
                    holder.getCountText().visibility = View.GONE
                }

                // `adapterPosition` is read at click time and is NO_POSITION while the item is
                // being removed or the layout is pending, in which case the tap is ignored.
                holder.itemView.setOnClickListener { v ->
                val clicked = holder.adapterPosition
                if (clicked != RecyclerView.NO_POSITION) onItemClick.onBrandClick(items[clicked] as TvBrand)
            }
        }
            holder.itemViewType == viewTypeBrand -> {
                (holder as BrandViewHolder).getRowLayout()
                    .setBackgroundResource((items[position] as TvBrand).brandcolor)

                holder.getTitleText().text =
                    (items[position] as TvBrand).brandName

                if ((items[position] as TvBrand).models != null) {
                    if ((items[position] as TvBrand).models!!.size > 0) {
                        var text = holder.itemView.context?.getString(R.string.text_remotes)

                        if ((items[position] as TvBrand).models!!.size == 1) {
                            text = holder.itemView.context?.getString(R.string.text_remote)
                        }
                        holder.getCountText().text =
                            "${(items[position] as TvBrand).models?.size} $text"
                        holder.getCountText().visibility = View.VISIBLE
                    } else {
                        holder.getCountText().visibility = View.GONE
                    }
                } else {
                    holder.getCountText().visibility = View.GONE
                }

                holder.itemView.setOnClickListener { v ->
                    val clicked = holder.adapterPosition
                    if (clicked != RecyclerView.NO_POSITION) onItemClick.onBrandClick(items[clicked] as TvBrand)
                }
            }
            else -> {
                // Header rows store a fixed key string in `items`; the text shown comes from
                // string resources chosen by that key, and any key other than "Popular Brands"
                // shows the "Others" text.
                val header = items[position] as String
                if (header == "Popular Brands") {

                    (holder as HeaderViewHolder).getHeaderText().text =
                        holder.itemView.context.getString(R.string.text_popular_brands)
                } else {
                    (holder as HeaderViewHolder).getHeaderText().text =
                        holder.itemView.context.getString(R.string.text_others)
                }
            }
        }
    }

    /**
     * Uses one layout per view type; view type 1 (header) falls through to the `else` branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == viewTypeSearch -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_list_item_search_textview, parent, false)

                BrandViewHolder(v)
            }

            viewType == viewTypeIrBrand -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ir_brand_list, parent, false)
                v.rootView?.let { RootViewHelper.applyTo(it) }
                BrandViewHolder(v)
            }
            viewType == viewTypeBrand -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_brand_list, parent, false)
                v.rootView?.let { RootViewHelper.applyTo(it) }
                BrandViewHolder(v)
            }


            else -> {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header_layout, parent, false)

                HeaderViewHolder(v)

            }
        }
    }

    /**
     * The inflated header layout must contain `item_header`, otherwise the `!!` throws while the
     * holder is being built.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private var headerText: TextView = itemView.findViewById(R.id.item_header)!!

        fun getHeaderText(): TextView {
            return headerText
        }

        override fun onClick(p0: View?) {

        }
    }

    /**
     * All three brand layouts, including the search one, must provide `row_layout`, `tv_name` and
     * `tv_count`, because the `!!` lookups throw if any of them is missing.
     */
    inner class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var rowLayout: ConstraintLayout = itemView.findViewById(R.id.row_layout)!!
        private var titleText: AppCompatTextView = itemView.findViewById(R.id.tv_name)!!
        private var countText: AppCompatTextView = itemView.findViewById(R.id.tv_count)!!

        fun getRowLayout(): ConstraintLayout {
            return rowLayout
        }

        fun getTitleText(): AppCompatTextView {
            return titleText
        }

        fun getCountText(): AppCompatTextView {
            return countText
        }
    }


}
