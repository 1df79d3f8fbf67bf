/*
 * A panel of the current source's episodes, laid out as a grid whose column count comes from the
 * newInstance argument. The hosting activity pushes data in through showPlayList. The list is
 * drawn again whenever the view is made or new data arrives. Picking an entry tells the activity
 * to select it, switch the url and close the panel, in that order.
 */
package cn.valbetix.vod.ui.play

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.fragment.app.Fragment
import cn.valbetix.vod.R
import cn.valbetix.vod.bean.UrlBean
import cn.valbetix.vod.gsy.GsyPlayerDetailControlActivity

/** All episodes of the current source, type entries a row. */
class PlayListFragment : Fragment() {
    private var list: List<UrlBean> = emptyList()
    private var index = 0
    private var grid: GridLayout? = null
    /**
     * The cast happens on each use; if the host is not GsyPlayerDetailControlActivity, a click
     * throws ClassCastException.
     */
    private val screen get() = activity as GsyPlayerDetailControlActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_play_list, container, false)
        view.findViewById<View>(R.id.btn_play_list_close).setOnClickListener { screen.hidePlayList() }
        grid = view.findViewById<GridLayout>(R.id.grid_episodes).apply { columnCount = requireArguments().getInt("type") }
        render()
        return view
    }

    /** Lists the episodes, marking index; before the view exists they are kept for it. */
    fun showPlayList(list: List<UrlBean>, index: Int) {
        this.list = list
        this.index = index
        render()
    }

    private fun render() {
        val grid = grid ?: return
        // The grid is cleared first, so a second call redraws it instead of adding duplicate
        // entries.
        grid.removeAllViews()
        list.forEachIndexed { i, url ->
            grid.addView(entry(requireContext(), url.name, i == index) {
                screen.changeSelection(i)
                screen.changeVideoUrlIndex(i)
                screen.hidePlayList()
            })
        }
    }

    companion object {
        fun newInstance(type: Int) = PlayListFragment().apply { arguments = Bundle().apply { putInt("type", type) } }
    }
}
