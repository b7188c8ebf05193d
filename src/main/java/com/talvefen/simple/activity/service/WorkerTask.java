package com.talvefen.simple.activity.service;

/**
 * Started once after the service's login, next to the poll; its callers give it no work.
 */
class WorkerTask implements Runnable {

	final IMCoreService service;

	WorkerTask(IMCoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
	}
}
