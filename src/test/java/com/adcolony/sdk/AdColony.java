package com.adcolony.sdk;

/** Test stand-in: the class whose presence marks a network's SDK as installed. */
public class AdColony {
}
