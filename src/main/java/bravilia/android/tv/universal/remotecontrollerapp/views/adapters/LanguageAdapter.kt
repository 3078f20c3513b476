/*
 * Lists the languages from LanguageSupport.languages in a RecyclerView. The item whose isSelected
 * flag is set gets a tick, bold text and a filled background. A row click only passes its adapter
 * position to callback. The highlight moves when the caller then calls selectByCode, which
 * rewrites isSelected on every item and redraws all rows.
 */
package bravilia.android.tv.universal.remotecontrollerapp.views.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.LanguageItemBinding
import app.models.GenericModel as LanguageOption
import bravilia.android.tv.universal.remotecontrollerapp.R
import app.codec.LanguageSupport

class LanguageAdapter(
    private val callback: (Int) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * Holds what LanguageSupport.languages returns. selectByCode writes isSelected on these items,
     * and bind2 reads it.
     */
    private val languages = LanguageSupport.languages

    /**
     * Index of the last item matched by selectByCode, or 0 before any match. A code with no match
     * leaves it unchanged even though every item becomes unselected.
     */
    var selectedPosition = 0
        private set
    /**
     * The item is read at holder.adapterPosition. The click handler reads the position again when
     * tapped, so it reports the row's current index.
     */
    override fun onBindViewHolder(holder: LanguageAdapter.LanguageViewHolder, position: Int) {
        val item = languages[holder.adapterPosition]
        holder.bind2(item)
        holder.itemView.setOnClickListener {
            callback(holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = LanguageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LanguageViewHolder(binding.root)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    /**
     * Example: if the item at index 3 has the given code, only that item becomes selected and
     * selectedPosition is 3. With duplicate codes, the last matching index wins. A blank code
     * skips the loop, but notifyDataSetChanged still rebinds every row.
     */
    fun selectByCode(languageCode: String) {
        if (languageCode != "" && languageCode.length > 0) {
            languages.forEachIndexed { index, languageItem ->
                languageItem.isSelected = languageItem.languageCode == languageCode
                if (languageItem.isSelected) {
                    selectedPosition = index
                }
            }
        }
        notifyDataSetChanged()
    }

    inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding: LanguageItemBinding = LanguageItemBinding.bind(view)

        /**
         * Both branches set the text color, typeface, background and icon, so a recycled row never
         * keeps the look of the other state.
         */
        fun bind2(languagesModel: LanguageOption) {
            binding.languageName.text = languagesModel.languageName
            if (languagesModel.isSelected) {
                binding.languageName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.conditionText
                    )
                )
                binding.languageName.setTypeface(binding.languageName.typeface, Typeface.BOLD)
                binding.container.setBackgroundResource(R.drawable.button_ripple_onboard)
                binding.icon.setImageResource(R.drawable.ic_tick)
            } else {
                binding.languageName.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.textTitle
                    )
                )
                binding.container.setBackgroundResource(R.drawable.button_ripple_stroke)
                binding.icon.setImageResource(R.drawable.ic_tick_unselected)
                binding.languageName.setTypeface(null)
            }
        }
    }
}
