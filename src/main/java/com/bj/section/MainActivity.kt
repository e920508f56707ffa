/*
 * The home screen: a list of every module, grouped by how the steel is made, and the menu that
 * buys the full version through EPay. It also holds the free version's state: ifBuy, kept in the
 * "BJ" preferences, and maxSize, the largest free pick of each screen.
 */
package com.bj.section

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.widget.ListView
import android.widget.Toast
import com.fentadex.sdk.EPay
import com.fentadex.sdk.listener.PayResultListener

/** Whether the full version is bought; only a paid order from the checkout sets it. */
var ifBuy = false

/**
 * The free version's largest pick, keyed by each screen's selfID: an Int position, a list of the
 * position and the name that freeNote1 shows, or a list of positions, one per type.
 */
val maxSize = mapOf<String, Any>(
    "rezhaG" to 9,
    "rezhaC" to 9,
    "rezhaH" to listOf(5, 5, 9, 5, 3),
    "rezhaDJ" to listOf(9, "L 63 x"),
    "gbBZ" to listOf(9, "φ 13"),
    "ganggui" to 2,
    "csteelBZ" to listOf(4, "C 200x70x20x"),
    "zsteelBZ" to listOf(4, "Z 200x70x20x"),
    "lwJuGBZ" to listOf(14, 25),
    "lwYGBZ" to listOf(9, "Φ 140 x"),
    "duichenH" to listOf(7, "400"),
    "hanjieLH" to 9,
    "zuheC" to 9,
    "zuheDJ" to listOf(9, "2L 63 x")
)

/** The gaps between the two pieces of a combined section, in mm. */
val spinnerArray = listOf("0", "4", "6", "8", "10", "12", "14", "16")

class MainActivity : AppCompatActivity() {
    private val modules = listOf(
        listOf(
            listOf("工字钢", "热轧", R.drawable.hanjie_h_bs, RezhaGActivity::class.java),
            listOf("槽钢", "热轧", R.drawable.zuhe_cd_tu, RezhaCActivity::class.java),
            listOf("角钢", "热轧", R.drawable.zuhe_jdb_tu, RezhaJActivity::class.java),
            listOf("H型钢", "热轧", R.drawable.hanjie_h_bx, RezhaHActivity::class.java),
            listOf("钢棒", "热轧", R.drawable.yuan_steel, RezhaGBActivity::class.java),
            listOf("钢轨", "热轧", R.drawable.gangguittu, GangguiActivity::class.java)
        ),
        listOf(
            listOf("C型钢", "冷弯", R.drawable.c, CSteelActivity::class.java),
            listOf("Z型钢", "冷弯", R.drawable.z, ZSteelActivity::class.java),
            listOf("矩形管", "冷弯", R.drawable.lwjg_tu, LwJuGActivity::class.java),
            listOf("圆管", "冷弯", R.drawable.lwfg_z_tu, LwYGActivity::class.java)
        ),
        listOf(
            listOf("H形截面", "焊接", R.drawable.hanjie_h_bd, HanjieHActivity::class.java),
            listOf("薄壁H型钢", "焊接", R.drawable.lwjg_z_tu, HanjieLHActivity::class.java),
            listOf("圆钢管", "焊接", R.drawable.d, HanjieYGActivity::class.java)
        ),
        listOf(
            listOf("组合槽钢", "组合", R.drawable.zuhe_cb_tu, ZuheCActivity::class.java),
            listOf("组合角钢", "组合", R.drawable.zuhe_j_cb_tu, ZuheJiaoActivity::class.java)
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        ifBuy = getSharedPreferences("BJ", 0).getBoolean("ifBuy", false)
        val rows = mutableListOf<Map<String, Any>>()
        for (group in modules) {
            if (rows.isNotEmpty()) rows.add(mapOf("name" to R.string.group_line))
            group.forEach { rows.add(mapOf("name" to it[0], "detail" to it[1], "image" to it[2], "activity" to it[3])) }
        }
        val list = findViewById<ListView>(R.id.mainList)
        list.adapter = MyListAdapter(this, rows, R.layout.list_item,
            arrayOf("image", "name", "detail"), intArrayOf(R.id.image, R.id.name, R.id.detail))
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, rows[position]["activity"] as Class<*>))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.buy) return super.onOptionsItemSelected(item)
        if (ifBuy) {
            Toast.makeText(this, "已购买正式版", Toast.LENGTH_SHORT).show()
            return true
        }
        EPay.getInstance(this).init(packageName, "section", "section-app", "official")
            .pay("型钢截面特性正式版", "查询全部型钢及自定义截面", 600, System.currentTimeMillis().toString(),
                null, null, PayResultListener { isPaid, msg ->
                    runOnUiThread {
                        if (isPaid) {
                            ifBuy = true
                            getSharedPreferences("BJ", 0).edit().putBoolean("ifBuy", true).commit()
                            Toast.makeText(this, "购买成功", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this, "购买未完成：$msg", Toast.LENGTH_LONG).show()
                        }
                    }
                })
        return true
    }
}
