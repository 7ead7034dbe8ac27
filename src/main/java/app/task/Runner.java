package app.task;

/** 작업 단위를 실행하고 그 결과를 반환한다. */
public
interface Runner {
	/**
	 * Returns whatever the work returns. Where and when it runs is left to the implementation.
	 */
	Object run(Work work);

	interface Work {
		Object execute();
	}
}
