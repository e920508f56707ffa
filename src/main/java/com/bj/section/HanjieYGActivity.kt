/*
 * Hosts one of two section-property fragments in a toolbar layout and lets the options menu switch
 * between them. The chosen index is kept in the "BJ" preferences under selfID plus "0". onCreate
 * reads it to pick the starting fragment, and each switch writes it back, so the last choice
 * survives restarts. The second choice depends on ifBuy. When ifBuy is false, freeNote2 is called
 * instead and the current fragment stays.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

class HanjieYGActivity : AppCompatActivity() {

    private val selfID = "hanjieGG"
    /**
     * Built once per activity instance. Indexes 0 and 1 match itemSelectedID, so every replace
     * reuses these same fragment objects.
     */
    private val fragmentArray: List<Fragment>
    /**
     * Set in onCreateOptionsMenu. The selection handlers read it with !! to refresh item state
     * through itemState.
     */
    var items: List<MenuItem>? = null
    private var itemSelectedID = 0

    init {
        fragmentArray = listOf(LwYGFragment(), HanjieYGZFragment())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_toolbar)
        title = "焊接圆钢管"

        // Defaults to 0, the first fragment, when nothing has been saved yet. The stored value
        // must be 0 or 1 to index fragmentArray.
        itemSelectedID = getSharedPreferences("BJ", Context.MODE_PRIVATE).getInt("${selfID}0", 0)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentView, fragmentArray[itemSelectedID])
                .commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.two_items_menu, menu)

        // The two inflated items are retitled in place. itemState receives the saved index so that
        // the marked item matches the fragment onCreate already showed.
        val item1 = menu!!.getItem(0)
        item1.title = "标准"
        val item2 = menu!!.getItem(1)
        item2.title = "自定义"

        items = listOf(item1, item2)
        itemState(items!!, itemSelectedID)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.itemA -> {
                itemSelectedID = 0
                // commit() writes synchronously, before the menu state and fragment are swapped.
                getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt("${selfID}0", itemSelectedID).commit()
                itemState(items!!, itemSelectedID)
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fragmentView, fragmentArray[itemSelectedID])
                        .commit()
            }
            R.id.itemB -> {
                // Without ifBuy, the stored index, the menu state and the shown fragment all stay
                // unchanged.
                if (!ifBuy) {
                    freeNote2(this, "自定义")
                } else {
                    itemSelectedID = 1
                    getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt("${selfID}0", itemSelectedID).commit()
                    itemState(items!!, itemSelectedID)
                    supportFragmentManager.beginTransaction()
                            .replace(R.id.fragmentView, fragmentArray[itemSelectedID])
                            .commit()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
