/*
 * Shows one photo in an ImageView built in code, loaded by Glide from either a file path in the
 * arguments or a byte array set on the fragment. The two create factories pick the source: a file
 * goes into the arguments bundle, bytes only into a field.
 */
package com.garrolix.camerax.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import java.io.File

class PhotoFragment : Fragment() {

    /**
     * Held only in this field, not in the arguments, so it is not restored if the system recreates
     * the fragment.
     */
    var imageBytes: ByteArray? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): ImageView {
        return ImageView(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            val args = arguments ?: return
            val filePath = args.getString(FILE_NAME_KEY)
            // A file path from the arguments wins over in-memory bytes
            if (Glide.with(view)
                            .load(filePath?.let(::File) ?: imageBytes)
                            .into(view as ImageView) != null
            ) return
        }
        // Without arguments, only the in-memory bytes are loaded.
        Glide.with(view)
                .load(imageBytes)
                .into(view as ImageView)
    }

    companion object {
        private const val FILE_NAME_KEY = "file_name"
        fun create(image: File) = PhotoFragment().apply {
            arguments = Bundle().apply {
                putString(FILE_NAME_KEY, image.absolutePath)
            }
        }

        fun create(data: ByteArray): PhotoFragment {
            return PhotoFragment().apply {
                this.imageBytes = data
            }
        }
    }
}
