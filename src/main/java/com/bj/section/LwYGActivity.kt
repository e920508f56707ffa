/*
 * Shows one of two fragments under a toolbar, and the options menu switches between them. The
 * index of the fragment on screen is read from the "BJ" preferences under selfID+"0" in onCreate.
 * That index picks the fragment from fragmentArray and is written back whenever a menu item
 * changes it, so the same fragment comes back on the next launch. The second menu item switches
 * only when ifBuy is true; otherwise freeNote2 is called and the current fragment stays.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

class LwYGActivity: AppCompatActivity() {

    var items:List<MenuItem>? = null
    /**
     * Index into fragmentArray, either 0 or 1; it is the same value that is stored in preferences.
     */
    private var itemSelectedID = 0
    private val selfID = "lwYG"

    /**
     * Position 0 goes with menu itemA and position 1 with itemB, so the order here must match the
     * handlers in onOptionsItemSelected.
     */
    private val fragmentArray:List<Fragment> = listOf( LwYGFragment(), HanjieYGZFragment() )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        this.setTitle("冷弯圆管")

        itemSelectedID = getSharedPreferences("BJ", Context.MODE_PRIVATE).getInt(selfID+"0",0 )
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)
        val items0 = menu!!.getItem(0).apply { title = "标准" }
        val items1 = menu.getItem(1).apply { title = "自定义" }
        items = listOf( items0, items1 )
        // Passes the index restored in onCreate, so the menu shows the stored choice as soon as it
        // is built.
        itemState( items!!, itemSelectedID)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.itemA ->{
                itemSelectedID = 0
                // commit() writes the choice synchronously before the fragment is replaced.
                getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt(selfID+"0", itemSelectedID).commit()
                itemState(items!!, itemSelectedID)
                supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
                true
            }
            R.id.itemB ->{
                if ( !ifBuy ) {
                    freeNote2(this, "自定义")
                }else{
                    itemSelectedID = 1
                    getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt(selfID+"0", itemSelectedID).commit()
                    itemState(items!!, itemSelectedID)
                    supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
