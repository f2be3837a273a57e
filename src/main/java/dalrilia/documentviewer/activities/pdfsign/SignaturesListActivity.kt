/*
 * Builds the grid once in onCreate from the saved signature files, using an anonymous adapter over
 * that fixed list, with noFilesFound shown only when the list is empty. Each cell decodes its file
 * into the image view. A tap ends the activity with RESULT_OK and the file's absolute path, which
 * the calling screen reads from the result intent.
 */
package dalrilia.documentviewer.activities.pdfsign

import dalrilia.documentviewer.R
import dalrilia.documentviewer.activities.SplashActivity
import dalrilia.documentviewer.admobAds.BannerManager
import dalrilia.documentviewer.databinding.ActivitySignaturesListBinding
import dalrilia.documentviewer.databinding.ItemSignaturesBinding
import dalrilia.documentviewer.utils.HelperClass
import dalrilia.documentviewer.utils.PremiumUser

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.io.File

/**
 * Lists the signatures saved in Documents/SavedSignaturesAsFile. Tapping one returns its path to
 * Edit_bitmap_activity under the key it reads.
 */
class SignaturesListActivity : AppCompatActivity() {
    lateinit var binding: ActivitySignaturesListBinding
    var bannerManager: BannerManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignaturesListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (!PremiumUser(this).premiumUser && SplashActivity.adStatus) {
            bannerManager = BannerManager()
            bannerManager!!.loadBanner(this, binding.topBanner, binding.bannerShimmer, resources.getString(R.string.bannerID_MainActivity))
        } else {
            binding.linearBanner.visibility = View.GONE
        }

        // Fetched once; files saved while this screen is open do not appear until it is created
        // again.
        val files = HelperClass.getSavedSignatures()
        binding.noFilesFound.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerFiles.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerFiles.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ItemSignaturesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The holder keeps nothing of its own; onBindViewHolder rebinds the view with
                // ItemSignaturesBinding.bind each time.
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val file: File = files[position]
                val item = ItemSignaturesBinding.bind(holder.itemView)
                // decodeFile returns null for a file that does not decode, which leaves the cell
                // without an image.
                item.imgSignature.setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
                item.root.setOnClickListener {
                    val result = Intent()
                    // The key must match exactly the one the caller reads, since the path is found
                    // only under that string.
                    result.putExtra("asdansdasjdkanjsdaksjdnakjsndakjsndkjasndjkandknaj", file.absolutePath)
                    setResult(RESULT_OK, result)
                    finish()
                }
            }

            override fun getItemCount(): Int = files.size
        }
    }

    override fun onDestroy() {
        // Null for premium users or with ads off, so nothing is released in those cases.
        bannerManager?.destroy()
        super.onDestroy()
    }
}
