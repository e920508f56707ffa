/*
 * Hosts one of two fragments under a toolbar, chosen from a two-item menu and remembered in the
 * "BJ" preferences. onCreate restores itemSelectedID and shows that fragment. onCreateOptionsMenu
 * keeps the menu items in items, so onOptionsItemSelected can pass them to itemState along with
 * the new index.
 */
package com.bj.section

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

class HanjieHActivity : AppCompatActivity() {

    /**
     * Indexed by itemSelectedID, so a saved value outside 0..1 would fail the lookup in onCreate.
     */
    private val fragmentArray = listOf<Fragment>(DuichenHFragment(), FeiduichenHFragment())
    private val selfID = "hanjieH"
    private var itemSelectedID = 0
    var items : List<MenuItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        title = "焊接H形截面"

        // Get selected item from sp
        val sheredPreferences: SharedPreferences = getSharedPreferences("BJ", Context.MODE_PRIVATE)
        itemSelectedID = sheredPreferences.getInt(selfID+"0", 0)

        // Set the toolbar and show the saved fragment.
        val navigation : Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(navigation)
        // replace, not add, so only one fragment sits in fragmentView at a time.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)
        val itemA = menu!!.getItem(0).apply{setTitle("对称")}
        val itemB = menu.getItem(1).apply{setTitle("非对称")}
        items = listOf(itemA, itemB)
        // Marks the restored choice in the menu as soon as it exists.
        itemState(items!!,itemSelectedID)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemA -> {
                itemSelectedID = 0
                val sheredPreferences = getSharedPreferences("BJ", Context.MODE_PRIVATE)
                sheredPreferences.edit().putInt(selfID+"0", itemSelectedID).commit()
                // items is set in onCreateOptionsMenu, which runs before any item can be chosen,
                // so the !! holds here.
                itemState(items!!,itemSelectedID)
                supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
            }
            R.id.itemB -> {
                // Without ifBuy, only the note is shown; the current choice, the saved key and the
                // fragment stay as they were.
                if (!ifBuy){
                    freeNote2(this,"非对称焊接H形截面")
                }
                else{
                    itemSelectedID = 1
                    val sheredPreferences = getSharedPreferences("BJ", Context.MODE_PRIVATE)
                    sheredPreferences.edit().putInt(selfID+"0", itemSelectedID).commit()
                    itemState(items!!,itemSelectedID)
                    supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both menu ids count as handled; any other id goes to the superclass.
        return true
    }
}
