package com.garrolix.camerax.fragments

import android.Manifest

/**
 * Every entry must be granted before the camera can be used.
 */
internal val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)

/**
 * Matches permission results to this request.
 */
private const val PERMISSIONS_REQUEST_CODE = 10
