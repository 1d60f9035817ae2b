package com.maven.mavenflip.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import com.maven.mavenflip.PdfViewFragment
import com.maven.mavenflip.model.Page

class PdfReaderAdapter(fm: FragmentManager, var pages: List<Page>) : FragmentStatePagerAdapter(fm) {

    /**
     * Each page gets a new fragment whose arguments carry the keys loadPdf reads.
     */
    override fun getItem(index: Int): Fragment {
        val pdfViewFragment = PdfViewFragment()
        val page = pages[index]
        val bundle = Bundle()
        bundle.putString("pdf", page.pdf)
        bundle.putString("ed", page.ed)
        pdfViewFragment.arguments = bundle

        return pdfViewFragment
    }

    /**
     * One page per list entry; an empty list shows nothing.
     */
    override fun getCount(): Int {
        return pages.size
    }
}
