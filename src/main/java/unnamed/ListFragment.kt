/*
 * Inflates a list screen, wires its empty-state view and button, and reports button presses to the
 * listener inherited from FormFragment, clearing the cache when the view is destroyed.
 */
package unnamed

import com.ixnolio.oxymoney.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import java.util.HashMap

class ListFragment : FormFragment(), View.OnClickListener{

     companion object {
        /**
         * The bundle, which may be null, becomes the fragment's arguments.
         */
        fun newInstance(bundle: Bundle?) = ListFragment().apply {
            arguments=bundle
        }
    }
    private var cache:HashMap<Any, Any>? = null
    private lateinit var listView: ListView
    private  lateinit var button: Button
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View  = inflater.inflate(R.layout.fragment_sample_list, container, false).let {
        listView = it.findViewById<View>(R.id.list_view) as ListView
        button = it.findViewById<View>(R.id.fab) as Button
        // ListView shows this view in place of the list while its adapter has no items.
        listView.emptyView = it.findViewById(R.id.empty)
        button.setOnClickListener(this)
        return@let it
    }

    override fun onClick(v: View) {
        if (v == button){
            // Sends result code 34 with no payload.
            listener.onResult(34, null)
        }
    }

    // Clears the cached view lookups.
    fun clearCache(){
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The safe call makes this a no-op while the cache is null.
        this.clearCache()
    }
}
