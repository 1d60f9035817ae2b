/*
 * Holds the pdf and ed strings that back one pager page.
 */
package com.maven.mavenflip.model

class Page(val pdf: String, val ed: String)
