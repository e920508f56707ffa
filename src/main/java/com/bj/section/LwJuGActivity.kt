/*
 * Hosts one of two fragments in a toolbar activity and switches between them from a two-item
 * options menu. The chosen index is kept in the preferences file "BJ" under "lwjuG0", so the last
 * choice is shown again on the next start. The second item only switches when ifBuy is true;
 * otherwise it calls freeNote2 and leaves the current fragment in place. itemState is given the
 * menu items and the current index after each change.
 */
package com.bj.section

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem

class LwJuGActivity : AppCompatActivity() {
    private val selfID = "lwjuG"
    /**
     * Index into fragmentArray; only 0 and 1 are ever written.
     */
    private var itemSelectedID = 0

    /**
     * Stays null until onCreateOptionsMenu runs; onOptionsItemSelected dereferences it with !!.
     */
    var items : List<MenuItem> ?= null

    /**
     * Both fragments are created once with the activity and reused on every switch.
     */
    private val fragmentArray = listOf<Fragment>(LwJuGBZFragment(),LwJuGZDYFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar)
        title = "冷弯矩形管"

        //获取上次选中的ID
        val sp = getSharedPreferences("BJ", Context.MODE_PRIVATE)
        itemSelectedID = sp.getInt(selfID + "0", 0)

        //标题栏设置
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        //初始化内容选择
        supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()


    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.two_items_menu, menu)

        // Assumes the inflated menu has at least two items and retitles the first two.
        items = listOf(menu!!.getItem(0).apply { this.title = "标准" } , menu.getItem(1).apply { this.title ="自定义" })

        itemState(items!!,itemSelectedID)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when(item.itemId){
            R.id.itemA -> {
                itemSelectedID = 0
                // The choice is stored before the fragment is replaced, so it survives even if the
                // switch is interrupted.
                getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt(selfID + "0",itemSelectedID).commit()
                itemState(items!!,itemSelectedID)
                supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()
                true
            }
            R.id.itemB -> {

                if(!ifBuy){
                    freeNote2(this,"自定义")
                }else{
                    itemSelectedID = 1
                    getSharedPreferences("BJ", Context.MODE_PRIVATE).edit().putInt(selfID + "0",itemSelectedID).commit()
                    itemState(items!!,itemSelectedID)
                    supportFragmentManager.beginTransaction().replace(R.id.fragmentView, fragmentArray[itemSelectedID]).commit()

                }
                // Returned in both branches, so the tap counts as handled even when no switch
                // happened.
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }


    }
}
