/*
 * Reads the backend's country list once, when the screen is created, and shows it as plain text
 * rows. A tap stores that country under MainActivity.SERVER and closes the screen, so MainActivity
 * shows it on resume.
 */
package com.zentetro.fastvpn.thorvpn.Activities

import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anchorfree.sdk.UnifiedSDK
import com.pixplicity.easyprefs.library.Prefs
import com.zentetro.fastvpn.thorvpn.R

/**
 * Lists the servers that the VPN backend offers, a row with its country each; choosing one makes
 * it the current server and goes back.
 */
class Servers : AppCompatActivity(R.layout.activity_servers) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val countries = UnifiedSDK.countries()
        val list = findViewById<RecyclerView>(R.id.servers)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = countries.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                // The platform's one-line item layout, whose root is the TextView that binding
                // sets the country on.
                val row: View = layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false)
                // ViewHolder is abstract, so an empty subclass wraps the row.
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = countries[position]
                // Set anew on each bind, since recycled rows change position; the listener keeps
                // the position it was bound with.
                holder.itemView.setOnClickListener {
                    Prefs.putString(MainActivity.SERVER, countries[position])
                    finish()
                }
            }
        }
    }
}
