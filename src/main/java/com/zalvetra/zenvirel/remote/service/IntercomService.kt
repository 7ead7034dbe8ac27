/*
 * Declares the IntercomService interface, which defines no endpoint methods.
 */
package com.zalvetra.zenvirel.remote.service

interface IntercomService
{

}
