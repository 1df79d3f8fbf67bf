/*
 * The detail panel under the player, showing the title name, one row per play source and one row
 * per episode of the chosen source. It keeps the chosen source and episode indexes itself and
 * redraws the matching list after each change. Clicks also go to the host activity, which must be
 * GsyPlayerDetailControlActivity. entry builds every row here and in PlayListFragment, so both
 * panels mark the current item the same way.
 */
package cn.valbetix.vod.ui.play

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.valbetix.vod.R
import cn.valbetix.vod.bean.VodBean
import cn.valbetix.vod.gsy.GsyPlayerDetailControlActivity

/** A pickable entry of a source or episode list; the playing one is orange. */
internal fun entry(context: Context, text: String, current: Boolean, onClick: () -> Unit) = TextView(context).apply {
    this.text = text
    setPadding(24, 16, 24, 16)
    setTextColor(if (current) Color.parseColor("#FF6D00") else Color.parseColor("#424242"))
    setOnClickListener { onClick() }
}

/** The title, its sources and the current source's episodes under the player. */
class VideoDetailFragment : Fragment() {
    private lateinit var vod: VodBean
    private var sourceIndex = 0
    private var urlIndex = 0
    private lateinit var sources: LinearLayout
    private lateinit var episodes: LinearLayout
    private val screen get() = activity as GsyPlayerDetailControlActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_video_detail, container, false)
        // The arguments come from newInstance; either index is 0 when absent, which is what
        // Bundle.getInt returns.
        vod = requireArguments().getSerializable("vod") as VodBean
        urlIndex = requireArguments().getInt("urlIndex")
        view.findViewById<TextView>(R.id.tv_vod_name).text = vod.vodName
        view.findViewById<View>(R.id.tv_summary).setOnClickListener { screen.showSummary() }
        view.findViewById<View>(R.id.tv_all).setOnClickListener { screen.showPlayList() }
        sources = view.findViewById(R.id.ll_sources)
        episodes = view.findViewById(R.id.ll_episodes)
        // sources and episodes must be assigned before this call; calling it before onCreateView
        // throws UninitializedPropertyAccessException.
        changePlaysource(requireArguments().getInt("sourceIndex"))
        return view
    }

    /** Marks the picked source and lists its episodes. */
    fun changePlaysource(index: Int) {
        changePlaySourceIndex(index)
        changeGsyPlaySource(index)
    }

    fun changePlaySourceIndex(index: Int) {
        sourceIndex = index
        sources.removeAllViews()
        // A source click only reports to the activity; the marks here move only when
        // changePlaySourceIndex is called again.
        vod.vod_play_list.forEachIndexed { i, from ->
            sources.addView(entry(requireContext(), from.player_info.show, i == index) { screen.changePlaySource(from, i) })
        }
    }

    /** Lists the episodes of source index. */
    fun changeGsyPlaySource(index: Int) {
        episodes.removeAllViews()
        // urlIndex is kept across source changes. If it is 3 and the new source has two episodes,
        // no entry is marked. A sourceIndex past vod_play_list throws IndexOutOfBoundsException.
        vod.vod_play_list[index].urls.forEachIndexed { i, url ->
            episodes.addView(entry(requireContext(), url.name, i == urlIndex) {
                // The activity is told first, then the marks move to the picked episode.
                screen.changeSelection(i)
                changeCurIndex(i)
            })
        }
    }

    fun changeCurIndex(index: Int) {
        urlIndex = index
        // Redraws the current source's episodes so the mark follows the new index.
        changeGsyPlaySource(sourceIndex)
    }

    companion object {
        fun newInstance(vod: VodBean, urlIndex: Int, sourceIndex: Int) = VideoDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("vod", vod)
                putInt("urlIndex", urlIndex)
                putInt("sourceIndex", sourceIndex)
            }
        }
    }
}
